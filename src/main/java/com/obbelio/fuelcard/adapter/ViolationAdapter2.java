/*
 * Lists traffic violations with their area, act, date, points, fine, service fee and id, and each
 * row has a checkbox whose state is kept per position in map. Binding restores a row's checkbox
 * from map. The checkbox listener reads the row position from the checkbox tag and adds or removes
 * that position, so map holds only the positions that are currently checked. Tapping the info icon
 * shows a dialog that explains the service fee.
 */
package com.obbelio.fuelcard.adapter;

import android.content.Context;
import android.content.DialogInterface;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.ImageView;
import android.widget.TextView;

import com.obbelio.qdzr.R;
import com.obbelio.qdzr.bean.ViolationBean;
import com.obbelio.qdzr.view.MessageDialog.MessageDialogBuilder;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class ViolationAdapter2 extends BaseListAdapter {
	int selectedCount = 0;
	int pageIndex = 0;

	/**
	 * These fields hold the views of the row bound most recently, not of any particular row.
	 */
	TextView fen;
	TextView money;
	CheckBox check;
	int lastPosition = 0;
	/** 选中状态，按位置记录 */
	Map<Integer, Boolean> map = new HashMap<Integer, Boolean>();
	private Context context;

	public ViolationAdapter2(Context context, List<? extends Object> list) {

		super(context, list);
		this.context = context;
	}

	@Override
	public View getView(final int i, View view, ViewGroup viewGroup) {
		if (view == null) {
			view = inflate(R.layout.activity_reg_list);
		}
		TextView area = findView(view, R.id.text);
		TextView act = findView(view, R.id.text2);
		TextView date = findView(view, R.id.date);
		ImageView content = findView(view, R.id.image);
		fen = findView(view, R.id.fen);
		money = findView(view, R.id.money);
		TextView fee = findView(view, R.id.fee);
		TextView id = findView(view, R.id.item_id);
		content.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				new MessageDialogBuilder(context)
						.setTitleText("服务费")
						.setContentText("服务费由平台第三方服务商收取，提供线下违章处理服务")
						.setPositiveButton("知道了", new DialogInterface.OnClickListener() {
							@Override
							public void onClick(DialogInterface dialog, int which) {
							}
						}).create().show();
			}
		});
		check = findView(view, R.id.check);

		area.setText(((ViolationBean) getItems().get(i)).getArea());
		act.setText(((ViolationBean) getItems().get(i)).getAct());
		// The T between date and time becomes two spaces for display.
		date.setText((((ViolationBean) getItems().get(i)).getDate()).replaceAll("T", "  "));
		fen.setText(((ViolationBean) getItems().get(i)).getFen() + "");
		money.setText(((ViolationBean) getItems().get(i)).getMoney() + "");
		fee.setText(((ViolationBean) getItems().get(i)).getFee() + "");
		id.setText(((ViolationBean) getItems().get(i)).getId() + "");

		// The tag is set before setChecked on purpose. A listener left on a reused checkbox fires
		// during setChecked, and it then reads this row's position and writes back the value just
		// taken from map, rather than changing the entry for the row the view showed before.
		check.setTag(String.valueOf(i));
		// Positions that are not in map count as unchecked.
		if (map != null && map.containsKey(i)) {
			boolean checked = map.get(i);
			check.setChecked(checked);

		} else {
			check.setChecked(false);
		}
		check.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
			@Override
			public void onCheckedChanged(CompoundButton buttonView,
					boolean isChecked) {

				// The position is read from the tag at change time, since the checkbox may have
				// been reused for another row after this listener was created.
				int position = Integer.parseInt(buttonView.getTag().toString());
				if (isChecked) {
					map.put(position, isChecked);
				} else {
					// Unchecked positions are removed rather than stored as false, so the size of
					// map equals the number of checked rows.
					map.remove(position);
				}
			}
		});

		return view;
	}
}
