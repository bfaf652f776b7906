package com.obbelio.qdzr.backend;

import java.nio.charset.StandardCharsets;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Random;
import java.util.UUID;

/**
 * Anti-theft insurance: the tracking devices bound to a phone (table devices), and the policy PDF of a device's car,
 * which ExportSafeForPDF writes into backend.files and answers with its URL.
 */
public class SafeApi implements Backend.Area {

    /** Binds a new device of a car to the phone; returns the row. */
    public static Map<String, Object> addDevice(Backend backend, String tel, String brand, String model, String vin) {
        Map<String, Object> device = new LinkedHashMap<>();
        device.put("CarId", UUID.randomUUID().toString());
        device.put("DeviceNumber", "GT" + (10000000 + new Random().nextInt(90000000)));
        device.put("CarBrandName", brand);
        device.put("CarModelName", model);
        device.put("VinNumber", vin);
        device.put("IsWireLess", "1");
        device.put("UserTel", tel);
        backend.table("devices").add(device);
        return device;
    }

    @Override
    public void register(Backend backend) {
        backend.route("api/WeChat/GetDeviceNumByTel", r -> {
            int index = Math.max(1, Integer.parseInt(r.param("pageindex").isEmpty() ? "1" : r.param("pageindex")));
            int size = Integer.parseInt(r.param("pagesize").isEmpty() ? "10" : r.param("pagesize"));
            List<Map<String, Object>> list = backend.rows("devices", "UserTel", r.param("usertel"));
            return Backend.ok(list.subList(Math.min(list.size(), (index - 1) * size), Math.min(list.size(), index * size)));
        });
        backend.route("api/BaseSafe/ExportSafeForPDF", r -> {
            Map<String, Object> device = backend.find("devices", "CarId", r.param("carid"));
            if (device == null) {
                return Backend.fail("未找到该车辆的保单");
            }
            String path = "/safe/" + device.get("DeviceNumber") + ".pdf";
            backend.files.put(path, pdf("Anti-theft insurance policy", "Policy No: BD" + device.get("DeviceNumber"),
                    "Device: " + device.get("DeviceNumber"), "VIN: " + device.get("VinNumber"), "Phone: " + device.get("UserTel")));
            return Backend.ok("http://insurance-api.example" + path);
        });
    }

    /** A one-page PDF showing the lines (ASCII) in Helvetica. */
    static byte[] pdf(String... lines) {
        StringBuilder text = new StringBuilder("BT /F1 14 Tf 72 770 Td 20 TL");
        for (String line : lines) {
            text.append(" (").append(line.replaceAll("([()\\\\])", "\\\\$1")).append(") '");
        }
        text.append(" ET");
        String[] objects = {
                "<< /Type /Catalog /Pages 2 0 R >>",
                "<< /Type /Pages /Kids [3 0 R] /Count 1 >>",
                "<< /Type /Page /Parent 2 0 R /MediaBox [0 0 595 842] /Resources << /Font << /F1 5 0 R >> >> /Contents 4 0 R >>",
                "<< /Length " + text.length() + " >>\nstream\n" + text + "\nendstream",
                "<< /Type /Font /Subtype /Type1 /BaseFont /Helvetica >>"};
        StringBuilder out = new StringBuilder("%PDF-1.4\n");
        StringBuilder xref = new StringBuilder("xref\n0 " + (objects.length + 1) + "\n0000000000 65535 f \n");
        for (int i = 0; i < objects.length; i++) {
            xref.append(String.format("%010d 00000 n \n", out.length()));
            out.append(i + 1).append(" 0 obj\n").append(objects[i]).append("\nendobj\n");
        }
        int start = out.length();
        out.append(xref).append("trailer\n<< /Size ").append(objects.length + 1).append(" /Root 1 0 R >>\nstartxref\n")
                .append(start).append("\n%%EOF\n");
        return out.toString().getBytes(StandardCharsets.ISO_8859_1);
    }
}
