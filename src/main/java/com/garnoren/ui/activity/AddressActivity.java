/*
 * Lists the user's saved addresses page by page and lets them add and delete entries. The
 * pull-to-refresh list and the adapter both work on the addresses list. loadAddresses either
 * resets to page 1 or moves to the next page, then sends a request whose callback is given this
 * activity. Long-pressing a row selects it and sets editMode to 1: the title then shows the
 * selected count and the delete button replaces the add row, until back or the cancel icon returns
 * to mode 0. Adding opens InputNewAdressActivity for a result and reloads from page 1 when it
 * returns RESULT_OK.
 */
package com.garnoren.ui.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.view.View.OnClickListener;
import android.widget.AdapterView;
import android.widget.AdapterView.OnItemLongClickListener;
import android.widget.Button;

import cn.salesuite.saf.h.a.f;
import cn.salesuite.saf.h.h;

import com.garnoren.R;
import com.garnoren.common.util.AppPrefs;
import com.garnoren.common.util.AreaManager;
import com.garnoren.common.util.ToastUtils;
import com.garnoren.common.util.pulltorefresh.library.ILoadingLayout;
import com.garnoren.common.util.pulltorefresh.library.PullToRefreshBase;
import com.garnoren.common.util.pulltorefresh.library.PullToRefreshListView;
import com.garnoren.core.BaseNetworkActivity;
import com.garnoren.core.network.TagsRequest;
import com.garnoren.model.Address;
import com.garnoren.ui.adapter.AddressAdapter;
import com.garnoren.ui.views.ComTitleView;

import java.util.ArrayList;
import java.util.List;

/**
 * 地址管理的Activity
 */
public class AddressActivity extends BaseNetworkActivity implements
		OnClickListener, OnItemLongClickListener {

	@f(id = R.id.title_bar)
	private ComTitleView titleBar;

    @f(id = R.id.listView_adress)
	PullToRefreshListView listView;
	
	@f(id = R.id.btn_adress)
	private Button deleteButton;
	
	AddressAdapter adapter;
	
	/**
	 * Number of the last page requested, which is 1 right after a reset.
	 */
	int currentPage;

    private final int firstPage = 0;
    private final int secondPage = 1;
    
	List<Address> addresses = new ArrayList<Address>();
    
    /**
     * Number of entries asked for in each page request.
     */
    private final int pageSize = 5;
    
    /**
     * When true, initView loads page 1 right away.
     */
    private boolean loadOnStart = true;

	private static final int REQUEST_CODE_ADD = 100;
	
	private static final String DEFAULT_PHONE = "default";
	private static final String HAS_ADDRESS = "hasAddr";

	int pageCount = 0;
	
	/**
	 * 0 means browsing and 1 means selecting rows for deletion; updateActionBar and updateTitle
	 * branch on it.
	 */
	int editMode = 0;
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		h.injectInto(this);
		AreaManager.getInstance().init(this);
		initView();
	}

	public void initView() {
		titleBar = (ComTitleView) findViewById(R.id.title_bar);
		titleBar.setRightVisable(View.INVISIBLE);
		titleBar.setOnLeftListener(new AddressBackClickListener(this));
		// The right button, visible only in edit mode, keeps edit mode on and refreshes the bar.
		titleBar.setOnRightListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				editMode = 1;
				updateActionBar();
			}
		});
		findViewById(R.id.ll_add_adress).setOnClickListener(this);
		findViewById(R.id.btn_delete_adress).setOnClickListener(new AddressDeleteClickListener(this));
		// The adapter is built on the addresses list itself, so changes to the list appear only
		// after a notify call.
		adapter =  new AddressAdapter(this,addresses);
		listView = (PullToRefreshListView) findViewById(R.id.listView_adress);
		// BOTH allows pulling down from the top and up from the bottom. The start labels below
		// serve the first, and the end labels from getLoadingLayoutProxy(false, true) serve the
		// second.
		listView.setMode(PullToRefreshBase.Mode.BOTH);
		listView.setAdapter(adapter);
		listView.getRefreshableView().setOnItemLongClickListener(this);
		ILoadingLayout startLabels = listView
				.getLoadingLayoutProxy();
		startLabels.setPullLabel(getResources().getString(
				R.string.pull_to_refresh_text));
		startLabels.setRefreshingLabel(getResources().getString(
				R.string.pull_to_refresh_refreshing));
		startLabels.setReleaseLabel(getResources().getString(
				R.string.pull_to_refresh_release));

		ILoadingLayout endLabels = listView.getLoadingLayoutProxy(false,
				true);
		endLabels.setPullLabel(getResources().getString(
				R.string.pull_to_load_text));
		endLabels.setRefreshingLabel(getResources().getString(
				R.string.pull_to_refresh_refreshing));
		endLabels.setReleaseLabel(getResources().getString(
				R.string.pull_to_refresh_release));
		listView.setOnRefreshListener(new AddressPullListener(this));
		listView.setOnItemClickListener(new AddressItemClickListener(this));
		if(loadOnStart)
		  loadAddresses(true);
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.ll_add_adress:
			Intent i = new Intent(this, InputNewAdressActivity.class);
			i.putCharSequenceArrayListExtra(DEFAULT_PHONE, getPhoneList());
			// The new-address screen receives the candidate phone list and whether any address is
			// already loaded.
			i.putExtra(HAS_ADDRESS, addresses!=null && !addresses.isEmpty());
			startActivityForResult(i, REQUEST_CODE_ADD);
			break;
		case R.id.btn_delete_adress:
			deleteSelected();
			break;
		default:
			break;
		}
	}
	
	@Override
	public void onBackPressed() {
		// In edit mode, back leaves edit mode and drops the selection instead of closing the
		// screen.
		if (editMode == 1) {
			editMode = 0;
			adapter.clearSelected();
			updateActionBar();
		} else
			super.onBackPressed();
	}

	@Override
	protected int getLayoutId() {
		return R.layout.activity_adress;
	}
	
	void loadAddresses(boolean reset) {
		if(reset){
			currentPage = firstPage + 1;
			addresses.clear();
			adapter.notifyDataSetChanged();
			// Selections index the old rows, so they go with them.
			adapter.clearSelected();
			updateTitle();
		}else{
			// The page number moves forward before the request; AddressResponseCallback rolls it
			// back if the request fails.
			currentPage = currentPage + 1;
		}
		// After a reset, two calls without reset request pages 2 and 3, each asking for pageSize 5
		// entries.
		sendRequest(TagsRequest.getAddressList(currentPage, pageSize), new AddressResponseCallback(this));
	}

	@Override
	public boolean onItemLongClick(AdapterView<?> parent, View view,
			int position, long id) {
		// The list view counts its header row, so position - 1 is the adapter index; long-pressing
		// position 1 selects address 0.
		adapter.selected(position - 1);
		adapter.notifyDataSetInvalidated();
		editMode = 1;
		updateActionBar();
		return true;
	}
	
	@Override
	public void onActivityResult(int requestCode, int resultCode, Intent data) {
		// Only RESULT_OK from the add screen triggers a reload; a cancelled add leaves the list as
		// it is.
		if (resultCode == RESULT_OK) {
			switch (requestCode) {
			case REQUEST_CODE_ADD:
				loadAddresses(true);
				break;
			default:
			}
		}
	}
    
    /**
     * Collects the phones of the loaded addresses in order and puts the saved phone first if it is
     * not already among them. Phones [A, B] with saved phone C give [C, A, B]; with saved phone A
     * they give [A, B].
     */
    private ArrayList<CharSequence> getPhoneList(){
    	ArrayList<CharSequence> phones = new ArrayList<CharSequence>();
    	if(addresses!=null && !addresses.isEmpty()){
    		for(Address addr : addresses){
    			phones.add(addr.phone);
    		}
    	}
    	String prefPhone = AppPrefs.getPhone(this);
    	if(-1 == phones.indexOf(prefPhone))
    		phones.add(0, prefPhone);
    	return phones;
    }
    
	/**
	 * Switches between the list with its heading and the no-address panel; package-private so
	 * classes in this package can call it.
	 */
	final void setEmptyState(boolean empty){
		if (empty) {
			findViewById(R.id.textView_request_title).setVisibility(View.GONE);
			listView.setVisibility(View.GONE);
			findViewById(R.id.ll_no_adress).setVisibility(View.VISIBLE);
		} else {
			findViewById(R.id.textView_request_title)
					.setVisibility(View.VISIBLE);
			listView.setVisibility(View.VISIBLE);
			findViewById(R.id.ll_no_adress).setVisibility(View.GONE);
		}
	}
	
	final void updateActionBar() {
		// Mode 0 shows the add row, the back icon and a finish listener. Mode 1 shows the delete
		// button, the cancel icon and a clear-selection listener. Both modes refresh the title;
		// any other value changes nothing.
		switch (editMode) {
		case 0:
			findViewById(R.id.btn_delete_adress).setVisibility(View.GONE);
			findViewById(R.id.ll_add_adress).setVisibility(View.VISIBLE);
			titleBar.setRightVisable(View.INVISIBLE);
			titleBar.setLeftImage(R.drawable.icon_back);
			titleBar.setOnLeftListener(new AddressFinishClickListener(this));
			updateTitle();
			break;
		case 1:
			findViewById(R.id.btn_delete_adress).setVisibility(View.VISIBLE);
			findViewById(R.id.ll_add_adress).setVisibility(View.GONE);
			titleBar.setRightVisable(View.VISIBLE);
			titleBar.setLeftImage(R.drawable.icon_cancel);
			titleBar.setOnLeftListener(new AddressClearSelectionClickListener(this));
			updateTitle();
			break;

		default:
			break;
		}
	}
	
	final void updateTitle() {
		if (editMode == 0) {
			titleBar.setTitle(R.string.adress_text);
		} else {
			// In edit mode the delete_selected format takes the selection count, so two selected
			// rows give that text with 2.
			String title = getString(R.string.delete_selected,
					adapter.getSelectNum());
			titleBar.setComTitle(title);
		}
	}
	
	final void deleteSelected(){
		List<Integer> selects = adapter.getSelects();
		if(!selects.isEmpty()){
			// Selected adapter indexes are mapped to server ids. Selections [0,2] send the ids of
			// addresses 0 and 2; a reload clears the selections.
			int [] selectedIds = new int [selects.size()];
			for(int i=0;i<selects.size();i++){
				int index = selects.get(i);
				selectedIds[i] = addresses.get(index).id;
			}
			sendRequest(TagsRequest.deleteAddress(selectedIds), new AddressDeleteResponseCallback(this));
		}else{
            // With nothing selected, no request is sent and only a toast appears.
            ToastUtils.showShort(this,R.string.no_delete_selected);
		}
	}
}
