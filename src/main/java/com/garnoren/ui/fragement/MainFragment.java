/*
 * Home screen fragment offering service categories. Each tapped row stores the chosen work type
 * and its display text in the static EmployeeWorkType fields. It then opens
 * AppointmentTimeActivity with the same values. When the view is created it also fetches the tag
 * list from the server unless TagManager reports tags as available. TagsCallback saves the fetched
 * list.
 */
package com.garnoren.ui.fragement;

import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;

import cn.salesuite.saf.h.a.f;

import com.garnoren.R;
import com.garnoren.common.util.EmployeeTypes;
import com.garnoren.common.util.TagManager;
import com.garnoren.core.BaseNetworkFragment;
import com.garnoren.core.network.TagsRequest;
import com.garnoren.core.receiver.network.NetworkInfo2;
import com.garnoren.model.EmployeeWorkType;
import com.garnoren.model.SendOrderParam;
import com.garnoren.ui.activity.AppointmentTimeActivity;

public class MainFragment extends BaseNetworkFragment implements View.OnClickListener,
		com.garnoren.core.receiver.ConnectionListener {

	@f(id = R.id.rel_changqi)
	private RelativeLayout longTermLayout;

	@f(id = R.id.rel_yuyin)
	private RelativeLayout infantCareLayout;

	@f(id = R.id.rel_yuesao)
	private RelativeLayout nannyLayout;

	@f(id = R.id.rel_laoren)
	private RelativeLayout elderlyLayout;

	@f(id = R.id.rel_baomu)
	private RelativeLayout housekeeperLayout;

	/**
	 * Created in onViewCreated, but the work-type values are written through EmployeeWorkType's
	 * static setters rather than through this instance.
	 */
	private EmployeeWorkType employeeType;

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle bundle) {
		return inflater.inflate(R.layout.fragment_new_main, null);
	}

	@Override
	public void onCreate(Bundle bundle) {
		super.onCreate(bundle);
	}

	@Override
	public void onActivityCreated(Bundle savedInstanceState) {
		super.onActivityCreated(savedInstanceState);
	}

	@Override
	public void onViewCreated(View view, Bundle savedInstanceState) {
		super.onViewCreated(view, savedInstanceState);
		employeeType = new EmployeeWorkType();
		initView(view);

		loadTagsIfNeeded();
	}

	@Override
	public void onDetach() {
		super.onDetach();
	}

	/**
	 * The rel_linshi row has no field in this class, so it is looked up from the inflated view
	 * directly. It shares the same click handler as the other rows.
	 */
	public void initView(View view) {
		longTermLayout.setOnClickListener(this);
		infantCareLayout.setOnClickListener(this);
		nannyLayout.setOnClickListener(this);
		elderlyLayout.setOnClickListener(this);
		housekeeperLayout.setOnClickListener(this);
		view.findViewById(R.id.rel_linshi).setOnClickListener(this);
	}

	@Override
	public void onClick(View v) {
		// Each entry opens the appointment screen with its work type code
		switch (v.getId()) {
		case R.id.rel_yuyin:
			startAppointment(4);
			break;
		case R.id.rel_linshi:
			startAppointment(1);
			break;
		case R.id.rel_changqi:
			startAppointment(2);
			break;
		case R.id.rel_baomu:
			startAppointment(3);
			break;
		case R.id.rel_yuesao:
			startAppointment(7);
			break;
		case R.id.rel_laoren:
			startAppointment(6);
			break;
		default:
			break;
		}
	}

	@Override
	public void onConnect(NetworkInfo2 mNetworkInfo) {

	}

	@Override
	public void onDisConnect() {

	}

	/**
	 * Resets the static EmployeeWorkType values: ids to 0, text fields to empty strings, in_home
	 * to -1, type to -2, and the week set emptied.
	 */
	public void resetData() {
		EmployeeWorkType.setAddress_id(0);
		EmployeeWorkType.setEmployee_id(0);
		EmployeeWorkType.setEmployee_name("");
		EmployeeWorkType.setEmployer_address("");
		EmployeeWorkType.setEmployer_phone("");
		EmployeeWorkType.setEnd_time("");
		EmployeeWorkType.setStart_time("");
		EmployeeWorkType.setIn_home(-1);
		EmployeeWorkType.setType(-2);
		EmployeeWorkType.setWorktype_name("");
		EmployeeWorkType.getWeek_set().clear();
	}

	/**
	 * Skips the network call when TagManager already reports tags as available. Otherwise
	 * TagsCallback writes the fetched array to AppPrefs.
	 */
	private void loadTagsIfNeeded() {
		if (!TagManager.getInstance(getActivity()).avaiable())
			requestTags();
	}

	private void requestTags() {
		sendRequest(TagsRequest.getTags(), new TagsCallback(this));
	}
	
	/**
	 * For example, tapping rel_yuyin calls this with 4. The text from EmployeeTypes.getTypeTxt(4)
	 * goes into the work_type extra and, with the code, into the SendOrderParam serialized under
	 * param. The same pair is also stored statically in EmployeeWorkType.
	 */
	private void startAppointment(int type) {
		String typeTxt = EmployeeTypes.getTypeTxt(type, getActivity());
		Intent i = new Intent(getActivity(), AppointmentTimeActivity.class);
		i.putExtra("work_type", typeTxt);
		EmployeeWorkType.setType(type);
		EmployeeWorkType.setWorktype_name(typeTxt);

		SendOrderParam param = new SendOrderParam();
		param.type = type;
		param.type_txt = typeTxt;
		Bundle bundle = new Bundle();
		bundle.putSerializable("param", param);
		i.putExtras(bundle);
		startActivityForResult(i, 200);
	}

}
