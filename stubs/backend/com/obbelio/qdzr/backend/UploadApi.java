package com.obbelio.qdzr.backend;

import java.nio.charset.StandardCharsets;
import java.text.SimpleDateFormat;
import java.util.Arrays;
import java.util.Date;
import java.util.LinkedHashMap;
import java.util.Map;
import java.util.UUID;

/**
 * Uploads (table resourceItems): ResourceItem/AddResourceItem takes a multipart picture, keeps it in backend.files
 * under /upload/<day>/<id>.<ext> (served there by GET) and answers the item as CardsPhotoBean reads it.
 */
public class UploadApi implements Backend.Area {

    @Override
    public void register(Backend backend) {
        backend.route("api/ResourceItem/AddResourceItem", r -> {
            int at = r.contentType.indexOf("boundary=");
            if (!r.contentType.startsWith("multipart/form-data") || at < 0) {
                return Backend.fail("请选择要上传的文件");
            }
            String name = null;
            byte[] content = null;
            byte[] boundary = ("--" + r.contentType.substring(at + 9).replace("\"", "")).getBytes(StandardCharsets.ISO_8859_1);
            for (int start = indexOf(r.body, boundary, 0); start >= 0 && content == null; ) {
                int next = indexOf(r.body, boundary, start + boundary.length);
                int headEnd = indexOf(r.body, "\r\n\r\n".getBytes(StandardCharsets.ISO_8859_1), start);
                if (next < 0 || headEnd < 0 || headEnd > next) {
                    break;
                }
                String head = new String(r.body, start, headEnd - start, StandardCharsets.UTF_8);
                int f = head.indexOf("filename=\"");
                if (f >= 0) {
                    name = head.substring(f + 10, head.indexOf('"', f + 10));
                    content = Arrays.copyOfRange(r.body, headEnd + 4, next - 2);
                }
                start = next;
            }
            if (content == null || content.length == 0) {
                return Backend.fail("请选择要上传的文件");
            }
            String type = content.length > 3 && (content[0] & 0xff) == 0xff && (content[1] & 0xff) == 0xd8 ? "image/jpeg"
                    : content.length > 3 && content[0] == (byte) 0x89 && content[1] == 'P' && content[2] == 'N' ? "image/png" : null;
            if (type == null) {
                return Backend.fail("只能上传 jpg 或 png 图片");
            }
            String id = UUID.randomUUID().toString();
            String url = "/upload/" + new SimpleDateFormat("yyyyMMdd").format(new Date()) + "/" + id + (type.endsWith("png") ? ".png" : ".jpg");
            backend.files.put(url, content);
            Map<String, Object> item = new LinkedHashMap<>();
            item.put("Id", id);
            item.put("Filename", name);
            item.put("FileType", type);
            item.put("FileLength", String.valueOf(content.length));
            item.put("Url", url);
            item.put("FullUrl", "//" + r.headers.getOrDefault("Host", "files.example") + url);
            backend.table("resourceItems").add(item);
            return Backend.ok(item);
        });
    }

    /** True when an "http:" + FullUrl address names a file that was uploaded here. */
    static boolean isUploaded(Backend backend, String address) {
        int path = address.indexOf('/', address.indexOf("//") + 2);
        return address.contains("//") && path > 0 && backend.files.containsKey(address.substring(path));
    }

    private static int indexOf(byte[] data, byte[] part, int from) {
        for (int i = Math.max(from, 0); i <= data.length - part.length; i++) {
            int j = 0;
            while (j < part.length && data[i + j] == part[j]) {
                j++;
            }
            if (j == part.length) {
                return i;
            }
        }
        return -1;
    }
}
