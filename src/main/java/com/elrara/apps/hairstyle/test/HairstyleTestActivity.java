/*
 * Runs a three-step quiz, using one activity instance per step, each started for a result by the
 * step before it. The step number comes from the to_step extra, or 1 when it is absent.
 * setupStep() fills the option images, labels and tags for that step. StepClickListener sends a
 * tapped image's tag to onOptionSelected(). Answers travel forward as extras: step 1 passes
 * hair_length, step 2 adds face_shape, and step 3 adds style and opens the results screen. Result
 * code 1 travels back down the chain, so a single return from the results screen closes every
 * step.
 */
package com.elrara.apps.hairstyle.test;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.text.Spannable;
import android.text.SpannableStringBuilder;
import android.text.style.ForegroundColorSpan;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.elrara.apps.hairstyle.R;
import com.elrara.dsp.dtdsp.DspBannerView;
import com.elrara.libs.common.BaseActivity;

public class HairstyleTestActivity extends BaseActivity {

    private TextView stepCounter;
    private TextView stepTitle;

    private ImageView option1Image;
    private ImageView option2Image;
    private ImageView option3Image;
    private ImageView option4Image;
    private ImageView option5Image;
    private TextView option1Label;
    private TextView option2Label;
    private TextView option3Label;
    private TextView option4Label;
    private TextView option5Label;

    private RelativeLayout extraRowOne;
    private RelativeLayout extraRowTwo;

    /**
     * The quiz step this instance shows, from 1 to 3; readStep() fixes it for the life of the
     * instance.
     */
    private int step = 1;

    /**
     * The field initializer runs before onCreate, so the listener already exists when bindViews()
     * attaches it.
     */
    private View.OnClickListener clickListener = new StepClickListener(this);

    /**
     * Opens step 1, because the intent carries no to_step extra.
     */
    public static void launch(Activity activity) {
        Intent intent = new Intent(activity, HairstyleTestActivity.class);
        activity.startActivity(intent);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_hairstyle_test);

        // readStep() must run before bindViews(), because bindViews() ends in setupStep(), which
        // switches on step.
        readStep();
        bindViews();
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Every forward launch here uses request code 1. Result 1 comes from the results screen's
        // return button or from a later step. Each step except the first passes result 1 on before
        // finishing, so the chain unwinds: step 3 receives 1, sets 1 and closes, then step 2 does
        // the same, then step 1 closes. Any other result code, such as the results screen's plain
        // close, leaves this step open.
        if (requestCode == 1 && resultCode == 1) {
            if (step != 1) {
                setResult(1);
            }
            finish();
        }
    }

    private void readStep() {
        Intent intent = getIntent();
        // A missing extra falls back to step 1.
        step = intent.getIntExtra("to_step", 1);
    }

    private void bindViews() {
        // The close button shares clickListener with the option images; StepClickListener tells
        // them apart by view id.
        findViewById(R.id.btn_close).setOnClickListener(clickListener);

        TextView logoText = ((TextView) findViewById(R.id.test_logo_text));
        logoText.setText(getResources().getString(R.string.hairstyle_test));

        stepCounter = ((TextView) findViewById(R.id.test_step_counter));
        stepTitle = ((TextView) findViewById(R.id.test_step_title));

        extraRowOne = (RelativeLayout) findViewById(R.id.test_extra_1);
        extraRowTwo = (RelativeLayout) findViewById(R.id.test_extra_2);

        option1Image = ((ImageView) findViewById(R.id.test_option_1));
        option2Image = ((ImageView) findViewById(R.id.test_option_2));
        option3Image = ((ImageView) findViewById(R.id.test_option_3));
        option4Image = ((ImageView) findViewById(R.id.test_option_4));
        option5Image = ((ImageView) findViewById(R.id.test_option_5));
        option1Label = ((TextView) findViewById(R.id.test_desc_1));
        option2Label = ((TextView) findViewById(R.id.test_desc_2));
        option3Label = ((TextView) findViewById(R.id.test_desc_3));
        option4Label = ((TextView) findViewById(R.id.test_desc_4));
        option5Label = ((TextView) findViewById(R.id.test_desc_5));

        renderAd();

        setupStep();
    }

    private void renderAd() {
        DspBannerView bannerView = (DspBannerView) findViewById(R.id.ad_view);
        bannerView.render(10);
    }

    private void setupStep() {
        // A step outside 1 to 3 matches no case and leaves the layout's default content in the
        // views.
        switch (step) {
            case 1:
                showStepOne();
                break;
            case 2:
                showStepTwo();
                break;
            case 3:
                showStepThree();
                break;
        }

        // Must run after the switch, which writes the "n/3" counter text that this method then
        // colours.
        styleStepCounter();

        // Listeners go on all five images, including the ones in the rows that step 1 hides.
        option1Image.setOnClickListener(clickListener);
        option2Image.setOnClickListener(clickListener);
        option3Image.setOnClickListener(clickListener);
        option4Image.setOnClickListener(clickListener);
        option5Image.setOnClickListener(clickListener);
    }

    private void styleStepCounter() {
        // Copies the plain counter text into a builder so that a span can be attached.
        SpannableStringBuilder spannableStringBuilder =
            new SpannableStringBuilder(stepCounter.getText().toString());

        ForegroundColorSpan foregroundColorSpan =
            new ForegroundColorSpan(getResources().getColor(R.color.primary));

        // Colours only the first character with the primary colour. For "2/3" the span covers
        // index 0 to 1, which is the "2", and "/3" keeps the default colour.
        spannableStringBuilder.setSpan(foregroundColorSpan, 0, 1,
            Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);

        stepCounter.setText(spannableStringBuilder);
    }

    private void showStepOne() {
        stepCounter.setText("1/3");
        stepTitle.setText(getResources().getString(R.string.hairstyle_test_tips_step_1));

        option1Image.setImageResource(R.drawable.item_hairstyle_test_type_one_selector);
        // Each tag is the string that onOptionSelected() forwards as this step's answer.
        option1Image.setTag("1008");
        option1Label.setText(getResources().getString(R.string.hairstyle_category_1));

        option2Image.setImageResource(R.drawable.item_hairstyle_test_type_two_selector);
        option2Image.setTag("1009");
        option2Label.setText(getResources().getString(R.string.hairstyle_category_2));

        option3Image.setImageResource(R.drawable.item_hairstyle_test_type_three_selector);
        option3Image.setTag("1010");
        option3Label.setText(getResources().getString(R.string.hairstyle_category_3));

        // Step 1 offers only three options, so both extra rows are hidden. Steps 2 and 3 run in
        // fresh instances that leave these rows as laid out and fill all five options.
        extraRowOne.setVisibility(View.GONE);
        extraRowTwo.setVisibility(View.GONE);
    }

    private void showStepTwo() {
        stepCounter.setText("2/3");
        stepTitle.setText(getResources().getString(R.string.hairstyle_test_tips_step_2));

        option1Image.setImageResource(R.drawable.item_hairstyle_test_type_four_selector);
        option1Image.setTag("1011");
        option1Label.setText(getResources().getString(R.string.hairstyle_category_4));

        option2Image.setImageResource(R.drawable.item_hairstyle_test_type_five_selector);
        option2Image.setTag("1012");
        option2Label.setText(getResources().getString(R.string.hairstyle_category_5));

        option3Image.setImageResource(R.drawable.item_hairstyle_test_type_six_selector);
        option3Image.setTag("1013");
        option3Label.setText(getResources().getString(R.string.hairstyle_category_6));

        option4Image.setImageResource(R.drawable.item_hairstyle_test_type_eight_selector);
        option4Image.setTag("1014");
        option4Label.setText(getResources().getString(R.string.hairstyle_category_8));

        option5Image.setImageResource(R.drawable.item_hairstyle_test_type_seven_selector);
        option5Image.setTag("1005");
        option5Label.setText(getResources().getString(R.string.hairstyle_category_7));
    }

    private void showStepThree() {
        stepCounter.setText("3/3");
        stepTitle.setText(getResources().getString(R.string.hairstyle_test_tips_step_3));

        option1Image.setImageResource(R.drawable.item_hairstyle_test_type_night_selector);
        option1Image.setTag("1000");
        option1Label.setText(getResources().getString(R.string.hairstyle_category_9));

        option2Image.setImageResource(R.drawable.item_hairstyle_test_type_ten_selector);
        option2Image.setTag("1001");
        option2Label.setText(getResources().getString(R.string.hairstyle_category_10));

        option3Image.setImageResource(R.drawable.item_hairstyle_test_type_eleven_selector);
        option3Image.setTag("1002");
        option3Label.setText(getResources().getString(R.string.hairstyle_category_11));

        option4Image.setImageResource(R.drawable.item_hairstyle_test_type_twelve_selector);
        option4Image.setTag("1003");
        option4Label.setText(getResources().getString(R.string.hairstyle_category_12));

        option5Image.setImageResource(R.drawable.item_hairstyle_test_type_thirteen_selector);
        option5Image.setTag("1006");
        option5Label.setText(getResources().getString(R.string.hairstyle_category_13));
    }

    /**
     * Receives the tag string of the tapped image. Every branch launches with request code 1,
     * which onActivityResult() checks.
     */
    final void onOptionSelected(String option) {
        if (step == 1) {
            Intent intent = new Intent(this, HairstyleTestActivity.class);
            intent.putExtra("to_step", 2);
            intent.putExtra("hair_length", option);
            startActivityForResult(intent, 1);
        } else if (step == 2) {
            Intent intent = new Intent(this, HairstyleTestActivity.class);
            intent.putExtra("to_step", 3);
            // Copies hair_length forward from this step's own intent, because each step sees only
            // what its predecessor passed.
            intent.putExtra("hair_length", getIntent().getStringExtra("hair_length"));
            intent.putExtra("face_shape", option);
            startActivityForResult(intent, 1);
        } else if (step == 3) {
            // The last step opens the results screen instead of another quiz step and carries all
            // three answers.
            Intent intent = new Intent(this, HairstyleTestResultActivity.class);
            // Both earlier answers are read from the intent step 2 built, then passed on with this
            // step's choice as style.
            intent.putExtra("hair_length", getIntent().getStringExtra("hair_length"));
            intent.putExtra("face_shape", getIntent().getStringExtra("face_shape")); // 脸型
            intent.putExtra("style", option);
            startActivityForResult(intent, 1);
        }
    }
}
