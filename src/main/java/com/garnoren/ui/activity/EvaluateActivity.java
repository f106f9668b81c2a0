/*
 * Rating screen for one order. It fetches the order by the id from the intent, shows a star bar
 * with six tag buttons, and posts the stars with the ids of the chosen tags. A star change
 * requests a new tag set only when the tag level changes. Chosen tags are kept by title and turned
 * into ids at submit time through the tag list TagManager holds. Leaving through the back key or
 * the title-bar back button first asks for confirmation.
 */
package com.garnoren.ui.activity;

import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.RatingBar;
import android.widget.TextView;

import cn.salesuite.saf.h.a.f;

import com.garnoren.R;
import com.garnoren.common.util.FolderUtils;
import com.garnoren.common.util.TagManager;
import com.garnoren.core.BaseNetworkActivity;
import com.garnoren.core.network.DemandApi;
import com.garnoren.core.network.TagsRequest;
import com.garnoren.model.Tag;
import com.garnoren.ui.dialog.BaseDialog;
import com.garnoren.ui.views.ComTitleView;

import java.util.ArrayList;
import java.util.List;

/**
 * 评价服务: 星级, 该星级对应级别的标签, 提交.
 * Stars 1-2 show the tags of level 0, 3 of level 1, 4-5 of level 2.
 */
public class EvaluateActivity extends BaseNetworkActivity implements View.OnClickListener,
		RatingBar.OnRatingBarChangeListener {

	/**
	 * Indexed by star count minus one.
	 */
	private static final int[] STAR_IMAGES = {R.drawable.star_1, R.drawable.star_2, R.drawable.star_3,
			R.drawable.star_4, R.drawable.star_5};

	@f(id = R.id.title_bar)
	private ComTitleView titleBar;
	@f(id = R.id.txt_employee_name)
	TextView employeeNameText;
	@f(id = R.id.txt_order_no)
	TextView orderNoText;
	@f(id = R.id.img_avatar)
	ImageView avatarImage;
	@f(id = R.id.img_star)
	ImageView starImage;
	@f(id = R.id.rb_star)
	private RatingBar starBar;
	@f(id = R.id.tv_tag_1)
	TextView tagText1;
	@f(id = R.id.tv_tag_2)
	TextView tagText2;
	@f(id = R.id.tv_tag_3)
	TextView tagText3;
	@f(id = R.id.tv_tag_4)
	TextView tagText4;
	@f(id = R.id.tv_tag_5)
	TextView tagText5;
	@f(id = R.id.tv_tag_6)
	TextView tagText6;
	@f(id = R.id.btn_submit_evaluate)
	private Button submitButton;

	/**
	 * Starts at 5 stars, so the first tag request in onCreate is for level 2.
	 */
	int starLevel = 5;
	/**
	 * Holds the level last requested; onRatingChanged compares against it to skip needless
	 * reloads.
	 */
	int tagLevel;
	cn.salesuite.saf.g.f imageLoader;
	private int orderId;
	/**
	 * Titles of the tags the user picked.
	 */
	private final List<String> chosenTags = new ArrayList<String>();

	@Override
	protected int getLayoutId() {
		return R.layout.activity_evaluate;
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// A missing extra gives order id 0, which is still passed to getDemand and later to
		// marking.
		orderId = getIntent().getIntExtra("order_id", 0);
		imageLoader = new cn.salesuite.saf.g.f(this, R.drawable.icon_yuesao, FolderUtils.getCacheFolder());

		titleBar.setOnLeftListener(this);
		starBar.setOnRatingBarChangeListener(this);
		submitButton.setOnClickListener(new EvaluateSubmitClickListener(this));
		for (TextView tag : getTagTexts()) {
			tag.setOnClickListener(this);
		}

		sendRequest(DemandApi.getDemand(orderId), new EvaluateEmployeeCallback(this));
		// Traced: starLevel 5 gives getTagLevel(5) = 2.
		loadTags(getTagLevel(starLevel));
	}

	@Override
	public void onBackPressed() {
		showLeaveDialog();
	}

	@Override
	public void onClick(View v) {
		// The title bar's left listener is this activity, so its back button arrives here as well
		// as the tag buttons.
		if (v.getId() == R.id.btn_back) {
			showLeaveDialog();
			return;
		}
		// A tag toggles between chosen and not chosen.
		String title = ((TextView) v).getText().toString();
		// remove returns true only if the title was chosen, so one call both tests and un-chooses.
		// Two buttons with the same title would share one entry.
		if (chosenTags.remove(title)) {
			showChosen((TextView) v, false);
		} else {
			chosenTags.add(title);
			showChosen((TextView) v, true);
		}
	}

	@Override
	public void onRatingChanged(RatingBar ratingBar, float rating, boolean fromUser) {
		// Fractions are dropped and anything below 1 counts as 1 star, e.g. 3.5 gives 3 and 0
		// gives 1.
		starLevel = Math.max(1, (int) rating);
		starImage.setImageResource(getStarImageResource(starLevel));
		int level = getTagLevel(starLevel);
		// Traced: going from 5 to 4 stars stays at level 2 and sends nothing, while going from 3
		// to 4 moves from 1 to 2 and requests new tags.
		if (level != tagLevel) {
			loadTags(level);
		}
	}

	final int getStarImageResource(int level) {
		// Clamps to 1..5 so the index stays in bounds: 0 gives star_1 and 7 gives star_5.
		return STAR_IMAGES[Math.max(1, Math.min(5, level)) - 1];
	}

	/**
	 * The tags of a new level are shown: nothing is chosen.
	 */
	final void updateTags(int level) {
		// Clearing the chosen titles keeps tags of the old level out of the next submission.
		tagLevel = level;
		chosenTags.clear();
		for (TextView tag : getTagTexts()) {
			showChosen(tag, false);
		}
	}

	/**
	 * Sends the stars and the ids of the chosen tags.
	 */
	final void submitEvaluation() {
		StringBuilder tagIds = new StringBuilder();
		// Each id comes from the TagManager tag whose title matches. A chosen title with no match
		// adds nothing, and a null list sends "". Traced: chosen {"a","c"} with tag ids 1 and 3
		// gives "1,3".
		List<Tag> tags = TagManager.getInstance(this).getTags();
		if (tags != null) {
			for (Tag tag : tags) {
				if (chosenTags.contains(tag.title)) {
					tagIds.append(tagIds.length() == 0 ? "" : ",").append(tag.id);
				}
			}
		}
		sendRequest(TagsRequest.marking(orderId, starLevel, tagIds.toString()), new EvaluateSubmitCallback(this));
	}

	private void loadTags(int level) {
		// Set before the reply arrives, so a quick change back to the same level sends no second
		// request.
		tagLevel = level;
		sendRequest(TagsRequest.getTags(level), new EvaluateTagCallback(this));
	}

	private int getTagLevel(int stars) {
		// Traced: 5 or 4 stars give 2, 3 gives 1, and 2 or 1 give 0.
		return stars >= 4 ? 2 : stars == 3 ? 1 : 0;
	}

	private void showLeaveDialog() {
		BaseDialog dialog = new BaseDialog(this);
		dialog.setTitle(R.string.tips);
		dialog.setContent("评价尚未提交，确定要离开吗？");
		dialog.setCancelVisibility(true);
		dialog.setPositiveBtn(getString(R.string.ok), new EvaluateDialogCloseListener(this, dialog));
		dialog.show();
	}

	private void showChosen(TextView tag, boolean chosen) {
		// A chosen tag shows a red background with white text; an unchosen one shows white with
		// black text.
		tag.setBackgroundResource(chosen ? R.color.app_red : R.color.white);
		tag.setTextColor(getResources().getColor(chosen ? R.color.white : R.color.black_txt));
	}

	private TextView[] getTagTexts() {
		// A new array on each call, always ordered from tag 1 to tag 6.
		return new TextView[] {tagText1, tagText2, tagText3, tagText4, tagText5, tagText6};
	}
}
