/*
 * Builds a full-width dialog anchored to the bottom of the screen, entirely in code. initDialog
 * creates the root layout, the white item column, the cancel row and the Dialog itself, so it must
 * run before addItem or show, which both use itemLayout and dialog. addItem appends rows to the
 * column, numbers them from 1 and puts a divider before each row after the first. Tapping a row
 * reports its number to that row's listener and then dismisses the dialog.
 */
package com.obbelio.qdzr.view;

import android.app.Dialog;
import android.content.Context;
import android.graphics.Color;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.LinearLayout;
import android.widget.TextView;

/**
 * 底部弹出的选项菜单：initDialog() 之后逐个 addItem()，最后 show()。
 * Items are numbered from 1 in the order they were added; a tap runs the item's listener and
 * closes the sheet. The "取消" row only closes it.
 */
public class ActionSheetDialog {

    /**
     * Colors for item text; each constant holds a hex string that addItem turns into a color int
     * with Color.parseColor.
     */
    public enum SheetItemColor {
        GREEN("#1AAD19");

        private final String color;

        SheetItemColor(String color) {
            this.color = color;
        }

        public String getColor() {
            return color;
        }
    }

    public interface OnSheetItemClickListener {
        void onItemClick(int which);
    }

    /**
     * Used to create every view and to read the display density.
     */
    private final Context context;
    private Dialog dialog;
    private LinearLayout itemLayout;
    /**
     * Count of items added so far; the next addItem call numbers its row itemCount + 1.
     */
    private int itemCount;

    public ActionSheetDialog(Context context) {
        this.context = context;
    }

    public ActionSheetDialog initDialog() {
        float density = context.getResources().getDisplayMetrics().density;
        // 8 dp in pixels, e.g. 16 px at density 2.0; used as the root padding and as the gap above
        // the cancel row.
        int pad = (int) (8 * density);

        LinearLayout root = new LinearLayout(context);
        root.setOrientation(LinearLayout.VERTICAL);
        root.setPadding(pad, pad, pad, pad);

        itemLayout = new LinearLayout(context);
        itemLayout.setOrientation(LinearLayout.VERTICAL);
        itemLayout.setBackgroundColor(Color.WHITE);
        root.addView(itemLayout, new LinearLayout.LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));

        TextView cancel = createRow("取消", Color.BLACK);
        LinearLayout.LayoutParams cancelParams = new LinearLayout.LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        cancelParams.topMargin = pad;
        root.addView(cancel, cancelParams);
        cancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
            }
        });

        dialog = new Dialog(context);
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        dialog.setContentView(root);
        dialog.setCanceledOnTouchOutside(true);
        // getWindow can return null, and then the window keeps its default position and width.
        Window window = dialog.getWindow();
        if (window != null) {
            // LEFT|BOTTOM gravity with x and y of 0 puts the window in the bottom-left corner, and
            // the MATCH_PARENT width stretches it across the screen.
            window.setGravity(Gravity.LEFT | Gravity.BOTTOM);
            WindowManager.LayoutParams lp = window.getAttributes();
            lp.x = 0;
            lp.y = 0;
            lp.width = ViewGroup.LayoutParams.MATCH_PARENT;
            window.setAttributes(lp);
        }
        return this;
    }

    public ActionSheetDialog addItem(String text, SheetItemColor color, final OnSheetItemClickListener listener) {
        // Pre-increment makes the first item 1 and the second 2; the final local is captured so
        // each row's click reports its own number.
        final int which = ++itemCount;
        TextView row = createRow(text, Color.parseColor(color.getColor()));
        row.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // With a null listener the row only closes the sheet.
                if (listener != null) {
                    listener.onItemClick(which);
                }
                dialog.dismiss();
            }
        });
        // The 1 px divider goes before every row except the first, so dividers appear only between
        // rows.
        if (which > 1) {
            View divider = new View(context);
            divider.setBackgroundColor(Color.parseColor("#E0E0E0"));
            itemLayout.addView(divider, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, 1));
        }
        itemLayout.addView(row, new LinearLayout.LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
        return this;
    }

    public void show() {
        dialog.show();
    }

    private TextView createRow(String text, int textColor) {
        TextView row = new TextView(context);
        // Minimum height of 45 dp, e.g. 90 px at density 2.0; setTextSize(18) is in sp, the
        // default unit.
        int height = (int) (45 * context.getResources().getDisplayMetrics().density);
        row.setMinHeight(height);
        row.setGravity(Gravity.CENTER);
        row.setTextSize(18);
        row.setTextColor(textColor);
        row.setBackgroundColor(Color.WHITE);
        row.setText(text);
        return row;
    }
}
