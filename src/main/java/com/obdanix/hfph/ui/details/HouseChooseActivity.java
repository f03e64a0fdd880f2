/*
 * Builds a search form for picking houses: three amounts (deposit, income, cost) set through
 * paired edit fields and seek bars, plus area, house type and theme chosen from dialogs. onCreate
 * requests the condition lists from the server; onSuccess stores the parsed ChooseConditionResult
 * in result, and the three picker buttons do nothing until result is set. Each dialog maps the
 * clicked index back into the matching Condition list, keeps that Condition's id in a field and
 * shows its content on the button. The search button requires area and type, then packs every
 * value into a ChooseSend and passes it to HouseChooseResultActivity.
 */
package com.obdanix.hfph.ui.details;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.os.Bundle;
import android.text.Editable;
import android.text.InputFilter;
import android.text.TextWatcher;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.SeekBar;

import com.obdanix.hfph.R;
import com.obdanix.hfph.constant.ProtocolType;
import com.obdanix.hfph.parser.ChooseJson;
import com.obdanix.hfph.protocol.result.ChooseConditionResult;
import com.obdanix.hfph.protocol.result.chooseinfo.Condition;
import com.obdanix.hfph.protocol.send.ChooseSend;
import com.obdanix.hfph.server.RequestResult;
import com.obdanix.hfph.util.StringUtil;
import com.obdanix.hfph.util.ToastUtil;
import com.obdanix.hfph.widget.ToolBar;

import java.util.ArrayList;
import java.util.List;

public class HouseChooseActivity extends BaseDetailsActivity implements View.OnClickListener {

    private EditText depositEt;
    private SeekBar depositSb;
    private EditText incomeEt;
    private SeekBar incomeSb;
    private EditText costEt;
    private SeekBar costSb;

    private Button areaSp;
    private Button typeSp;
    private Button themeSp;

    /**
     * area and type hold the id of the chosen Condition. theme holds comma-joined ids, or "0"
     * after an empty confirm. All three stay null until the user picks something.
     */
    private String area;
    private String type;
    private String theme;

    /**
     * Theme Conditions ticked in the currently open multi-choice dialog, waiting for the confirm
     * button.
     */
    private List<Condition> list = new ArrayList<Condition>();

    /**
     * Null until the condition request succeeds; the picker clicks check it before opening any
     * dialog.
     */
    private ChooseConditionResult result;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_house_choose);
        initToolBar("智能选房");
        initView();
        getSpinnerData();
    }

    protected void initToolBar(String title) {
        ToolBar toolBar = new ToolBar(this);
        toolBar.setToolbarCentreText(title);
        ToolBar.left_btn.setOnClickListener(this);
        ToolBar.right_share_btn.setOnClickListener(this);
    }

    /**
     * One listener serves all three bars and tells them apart by view id. It copies the bar's
     * progress into the matching edit field whenever the progress changes, whether the user
     * dragged the bar or code called setProgress.
     */
    private SeekBar.OnSeekBarChangeListener progressSeekBarChange = new SeekBar.OnSeekBarChangeListener() {
        @Override
        public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
            switch (seekBar.getId()) {
                case R.id.choose_deposit_sb:
                    depositEt.setText(String.valueOf(seekBar.getProgress()));
                    break;
                case R.id.choose_income_sb:
                    incomeEt.setText(String.valueOf(seekBar.getProgress()));
                    break;
                case R.id.choose_cost_sb:
                    costEt.setText(String.valueOf(seekBar.getProgress()));
                    break;
                default:
                    break;
            }
        }

        @Override
        public void onStartTrackingTouch(SeekBar seekBar) {

        }

        @Override
        public void onStopTrackingTouch(SeekBar seekBar) {

        }
    };

    /**
     * afterTextChanged re-reads all three fields, not just the one that changed, and sets every
     * bar from its field. Integer.parseInt throws NumberFormatException when a field is empty or
     * not numeric.
     */
    private TextWatcher textWatcher = new TextWatcher() {
        @Override
        public void beforeTextChanged(CharSequence s, int start, int count, int after) {

        }

        @Override
        public void onTextChanged(CharSequence s, int start, int before, int count) {

        }

        @Override
        public void afterTextChanged(Editable s) {
            // SeekBar.setProgress clamps the value to the bar's own range, so a typed amount above
            // the bar's max pins the bar at its end.
            depositSb.setProgress(Integer.parseInt(depositEt.getText().toString()));
            incomeSb.setProgress(Integer.parseInt(incomeEt.getText().toString()));
            costSb.setProgress(Integer.parseInt(costEt.getText().toString()));
        }
    };

    private void initView() {
        depositEt = (EditText) findViewById(R.id.choose_deposit_et);
        depositSb = (SeekBar) findViewById(R.id.choose_deposit_sb);

        incomeEt = (EditText) findViewById(R.id.choose_income_et);
        incomeSb = (SeekBar) findViewById(R.id.choose_income_sb);

        costEt = (EditText) findViewById(R.id.choose_cost_et);
        costSb = (SeekBar) findViewById(R.id.choose_cost_sb);

        depositSb.setOnSeekBarChangeListener(progressSeekBarChange);
        incomeSb.setOnSeekBarChangeListener(progressSeekBarChange);
        costSb.setOnSeekBarChangeListener(progressSeekBarChange);

        // A 9-character limit caps the typed value at 999,999,999, which stays below
        // Integer.MAX_VALUE (2,147,483,647), so parsing plain digits cannot overflow an int.
        depositEt.setFilters(new InputFilter[]{new InputFilter.LengthFilter(9)});
        incomeEt.setFilters(new InputFilter[]{new InputFilter.LengthFilter(9)});
        costEt.setFilters(new InputFilter[]{new InputFilter.LengthFilter(9)});

        areaSp = (Button) findViewById(R.id.choose_area_sp);
        typeSp = (Button) findViewById(R.id.choose_type_sp);
        themeSp = (Button) findViewById(R.id.choose_theme_sp);

        areaSp.setOnClickListener(this);
        typeSp.setOnClickListener(this);
        themeSp.setOnClickListener(this);

        findViewById(R.id.house_choose_btn).setOnClickListener(this);
    }

    private void getSpinnerData() {
        // The condition request sends no body; the server returns the full set of area, house-type
        // and theme options.
        sendRequest("http://house-api.example/wap.php/rankapp/chooseparam", null, "POST",
                ProtocolType.DETAILSINFO, requestResult);
    }

    RequestResult requestResult = new RequestResult() {
        @Override
        public ProtocolType getType() {
            return ProtocolType.DETAILSINFO;
        }

        @Override
        public void onSuccess(Object o) {
            super.onSuccess(o);
            String json = (String) o;
            // The parsed result is what the three picker dialogs later read their labels and
            // Condition lists from.
            result = ChooseJson.conditionParser(json);
            service();
        }

        @Override
        public void onFailure(CharSequence failure) {
            super.onFailure(failure);
        }

        @Override
        public void OnErrorResult(CharSequence error) {
            super.OnErrorResult(error);
        }
    };

    private void service() {
    }

    /**
     * The amounts are sent as raw field text, not as numbers. area, type and theme are sent as
     * they currently stand, so theme is null if the theme dialog was never confirmed.
     */
    private ChooseSend submitCondition() {
        ChooseSend chooseSend = new ChooseSend();
        chooseSend.setSavings(depositEt.getText().toString());
        chooseSend.setEarnings(incomeEt.getText().toString());
        chooseSend.setCostings(costEt.getText().toString());
        chooseSend.setChengqu(area);
        chooseSend.setHuxing(type);
        chooseSend.setSpecialty(theme);
        return chooseSend;
    }

    @Override
    public void onClick(View v) {
        Bundle bundle = new Bundle();
        switch (v.getId()) {
            case R.id.toolbar_left_back_btn:
                finish();
                break;
            case R.id.choose_area_sp:
                if (result != null) {
                    showAreaSingleDialog(result.getChengqu());
                }
                break;
            case R.id.choose_type_sp:
                if (result != null) {
                    showTypeSingleDialog(result.getHousetype());
                }
                break;
            case R.id.choose_theme_sp:
                if (result != null) {
                    showMultipleDialog(result.getSpecialty());
                }
                break;
            case R.id.house_choose_btn:
                // Only area and type are required; theme may be unset or "0".
                if (StringUtil.isBlank(area) || StringUtil.isBlank(type)) {
                    ToastUtil.sendToast(this, "区域和户型请必须选择");
                } else {
                    ChooseSend sc = submitCondition();
                    bundle.putSerializable("send", sc);
                    JumpToActivity(HouseChooseResultActivity.class, bundle);
                }
                break;
            default:
                break;
        }
    }

    /**
     * The labels in arr are assumed to follow the same order as getChengquList(), so tapping the
     * third label selects getChengquList().get(2).
     */
    private void showAreaSingleDialog(String[] arr) {
        AlertDialog.Builder builder = new AlertDialog.Builder(this);
        builder.setIcon(R.drawable.ic_launcher);
        builder.setTitle("");
        builder.setItems(arr, new DialogInterface.OnClickListener() {
            public void onClick(DialogInterface dialog, int which) {
                Condition c = result.getChengquList().get(which);
                area = c.getId();
                areaSp.setText(c.getContent() + "");
            }
        });
        builder.show();
    }

    /**
     * Works the same way as the area picker, but against getHousetypeList(), and sets type.
     */
    private void showTypeSingleDialog(String[] arr) {
        AlertDialog.Builder builder = new AlertDialog.Builder(this);
        builder.setIcon(R.drawable.ic_launcher);
        builder.setTitle("");
        builder.setItems(arr, new DialogInterface.OnClickListener() {
            public void onClick(DialogInterface dialog, int which) {
                Condition c = result.getHousetypeList().get(which);
                type = c.getId();
                typeSp.setText(c.getContent() + "");
            }
        });
        builder.show();
    }

    private void showMultipleDialog(String[] arr) {
        list.clear();
        AlertDialog.Builder builder = new AlertDialog.Builder(this);

        builder.setIcon(R.drawable.ic_launcher);
        builder.setTitle("");
        // Passing null for the checked items makes every item start unticked, which matches the
        // list that was just cleared.
        builder.setMultiChoiceItems(arr, null, new DialogInterface.OnMultiChoiceClickListener() {
            StringBuffer sb = new StringBuffer();

            public void onClick(DialogInterface dialog, int which, boolean isChecked) {

                // The clicked index is mapped to getSpecialtyList() in the same order as the
                // labels in arr.
                Condition c = result.getSpecialtyList().get(which);
                if (isChecked) {
                    // Selections collect in the shared field list, which is emptied each time the
                    // dialog opens.
                    list.add(c);
                } else {
                    list.remove(c);
                }

            }
        });

        builder.setPositiveButton("确定", new DialogInterface.OnClickListener() {
            public void onClick(DialogInterface dialog, int which) {

                // With nothing ticked, theme becomes "0" and the button goes back to its prompt
                // text.
                if (list==null || list.size()<=0) {
                    theme = "0";
                    themeSp.setText("请选择");
                } else {
                    StringBuffer bufferId = new StringBuffer();
                    StringBuffer bufferName = new StringBuffer();
                    for (Condition c : list) {
                        bufferId.append(c.getId()).append(",");
                        bufferName.append(c.getContent()).append(",");
                    }
                    // Worked example: ticking ids 3 and 7 builds "3,7,", and cutting the last
                    // character gives "3,7". The button text is trimmed the same way.
                    theme = bufferId.toString().substring(0, bufferId.length()-1);
                    themeSp.setText(bufferName.toString().substring(0, bufferName.length()-1));
                    // Also cleared after a non-empty confirm, so the next dialog starts from an
                    // empty selection.
                    list.clear();
                }

            }
        });

        // Cancel leaves theme and the button text as they were; the pending ticks are dropped when
        // the dialog next opens.
        builder.setNegativeButton("取消", new DialogInterface.OnClickListener() {
            public void onClick(DialogInterface dialog, int which) {

            }
        });

        builder.show();
    }

}
