/*
 * Lets the user pick filter criteria (city, gender, age band and job) and, on confirm, runs a Bmob
 * query for matching Fan records, handing up to 50 of them back to the calling activity as its
 * result. Each picker stores the chosen option both as text in its DataItem and as a numeric code
 * in a field; the city arrives asynchronously through onChange from AddressInitTask. The confirm
 * branch builds the query only from codes that differ from their defaults and refuses to query
 * when none is set. On success it finishes with RESULT_OK and a "fanList" extra.
 */
package cn.bmob.fans.activity;

import android.app.ProgressDialog;
import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.view.View;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import cn.bmob.fans.R;
import cn.bmob.fans.base.BaseAct;
import cn.bmob.fans.interf.OnDataChangeListener;
import cn.bmob.fans.models.Fan;
import cn.bmob.fans.models.Fans;
import cn.bmob.fans.ui.item.DataItem;
import cn.bmob.fans.utils.AddressInitTask;
import cn.bmob.fans.utils.ToastUtils;
import cn.bmob.v3.BmobQuery;
import cn.bmob.v3.BmobUser;
import cn.bmob.v3.exception.BmobException;
import cn.bmob.v3.listener.FindListener;
import cn.qqtheme.framework.picker.OptionPicker;

import com.orhanobut.logger.Logger;

import java.io.Serializable;
import java.util.Arrays;
import java.util.List;

import me.drakeet.materialdialog.MaterialDialog;

public class ChooseAct extends BaseAct implements OnDataChangeListener {

    @BindView(R.id.di_age)
    DataItem diAge;
    @BindView(R.id.di_city)
    DataItem diCity;
    @BindView(R.id.di_gender)
    DataItem diGender;
    @BindView(R.id.di_job)
    DataItem diJob;

    /**
     * "000000" marks that no city has been chosen; onChange replaces it with the code reported by
     * AddressInitTask, and the confirm branch compares against this exact string.
     */
    private String cityCode = "000000";
    /**
     * For gender, age and job, 0 means not chosen; the pickers store position + 1, so a real
     * choice is at least 1. For example, picking the second gender option (position 1) stores 2.
     */
    private int genderCode = 0;
    private int ageCode = 0;
    private int jobCode = 0;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_choose);
        // bind must follow setContentView, since the views are looked up in the layout just set.
        ButterKnife.bind(this);
    }

    @OnClick({R.id.back, R.id.di_city, R.id.di_gender, R.id.di_age, R.id.di_job, R.id.tv_confirm})
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.back:
                finish();
                break;
            case R.id.di_city:
                AddressInitTask addressInitTask = new AddressInitTask(this, true);
                // The task reports the chosen area back through onChange with the id R.id.di_city,
                // which is how onChange knows which item to update.
                addressInitTask.setOnDataChangeListener(this, R.id.di_city);
                addressInitTask.execute("四川", "成都");
                break;
            case R.id.di_gender:
                OptionPicker pickerGender = new OptionPicker(this, new String[]{"男", "女"});
                pickerGender.setOffset(2);
                // setSelectedIndex(1) only positions the wheel; genderCode changes solely inside
                // the pick callback below, so it stays 0 until an option is actually picked.
                pickerGender.setSelectedIndex(1);
                pickerGender.setTextSize(11);
                pickerGender.setOnOptionPickListener(new OptionPicker.OnOptionPickListener() {
                    @Override
                    public void onOptionPicked(int position, String option) {
                        diGender.setEditText(option);
                        genderCode = position + 1;
                    }
                });
                pickerGender.show();
                break;
            case R.id.di_age:
                OptionPicker pickerAge = new OptionPicker(this, new String[]{"70后", "80后", "90后", "00后", "10后"});
                pickerAge.setOffset(2);
                pickerAge.setSelectedIndex(1);
                pickerAge.setTextSize(11);
                pickerAge.setOnOptionPickListener(new OptionPicker.OnOptionPickListener() {
                    @Override
                    public void onOptionPicked(int position, String option) {
                        diAge.setEditText(option);
                        // Age bands map to codes 1 to 5 in list order; for example "90后" at
                        // position 2 gives ageCode 3, and that number is what the query matches
                        // against the age column.
                        ageCode = position + 1;
                    }
                });
                pickerAge.show();
                break;
            case R.id.di_job:
                // The job code is the 1-based index into this 22-entry list (codes 1 to 22), so
                // reordering or inserting entries changes which code each label sends to the
                // query.
                OptionPicker pickerJob = new OptionPicker(this, new String[]{"网络服务", "金融", "IT", "电商", "学生", "医生,护士", "政府机关", "宝妈"
                        , "美容美发", "房地产", "教育 文化 艺术", "模特 自媒体 网红", "餐饮 酒店 服务", "KTV 酒吧 娱乐", "护肤卖家", "彩妆 美甲", "服装",
                        "银行 股票 理财 保险", "销售", "家政服务", "婚庆摄影", "建材装修"});
                pickerJob.setOffset(2);
                pickerJob.setSelectedIndex(1);
                pickerJob.setTextSize(11);
                pickerJob.setOnOptionPickListener(new OptionPicker.OnOptionPickListener() {
                    @Override
                    public void onOptionPicked(int position, String option) {
                        diJob.setEditText(option);
                        jobCode = position + 1;
                    }
                });
                pickerJob.show();
                break;
            case R.id.tv_confirm:
                BmobQuery<Fan> bmobQuery = new BmobQuery<>();
                // Each criterion is added only when set, so unset ones leave the result
                // unrestricted on that column.
                if (!cityCode.equals("000000")) {
                    bmobQuery.addWhereEqualTo("area", cityCode);
                }
                if (genderCode != 0) {
                    bmobQuery.addWhereEqualTo("gender", genderCode);
                }
                if (ageCode != 0) {
                    bmobQuery.addWhereEqualTo("age", ageCode);
                }
                if (jobCode != 0) {
                    bmobQuery.addWhereEqualTo("job", jobCode);
                }
                // With all four at their defaults no condition has been added, so the user is
                // asked to choose something instead of running an unfiltered query.
                if (cityCode.equals("000000") && genderCode == 0 && ageCode == 0 && jobCode == 0) {
                    final MaterialDialog materialDialog = new MaterialDialog(mContext);
                    materialDialog.setMessage("请选择条件！");
                    materialDialog.setPositiveButton("知道了", new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            materialDialog.dismiss();
                        }
                    });
                    materialDialog.show();
                } else {
                    Logger.e(cityCode);
                    Logger.e(genderCode + "");
                    Logger.e(ageCode + "");
                    Logger.e(jobCode + "");
                    final ProgressDialog progressDialog = new ProgressDialog(mContext);
                    progressDialog.setMessage("正在筛选中……");
                    progressDialog.show();
                    // Relies on a logged-in user. Fans whose addedPhoneNumbers already contains
                    // the current user's objectId are excluded, as are fans whose canBeAddFan is
                    // not true and fans whose isStop is true.
                    String[] addedIds = {BmobUser.getCurrentUser(Fans.class).getObjectId()};
                    bmobQuery.addWhereNotContainedIn("addedPhoneNumbers", Arrays.asList(addedIds));
                    bmobQuery.addWhereEqualTo("canBeAddFan", true);
                    bmobQuery.addWhereNotEqualTo("isStop", true);
                    bmobQuery.setLimit(50);
                    // done runs asynchronously; the progress dialog is dismissed on both the
                    // success and failure paths before any further dialog appears.
                    bmobQuery.findObjects(new FindListener<Fan>() {
                        @Override
                        public void done(List<Fan> list, BmobException e) {
                            if (e == null) {
                                progressDialog.dismiss();
                                Logger.e(list.size() + "");
                                if (list != null && list.size() > 0) {
                                    ToastUtils.showLong(mContext, "选择成功，准备添加中……");
                                    Intent intent = new Intent();
                                    // The list travels in the result intent as a Serializable
                                    // extra under "fanList", for the caller to read back.
                                    intent.putExtra("fanList", (Serializable) list);
                                    setResult(RESULT_OK, intent);
                                    finish();
                                } else {
                                    final MaterialDialog materialDialog = new MaterialDialog(mContext);
                                    materialDialog.setMessage("抱歉，没有所选条件的粉丝，请重新选择");
                                    materialDialog.setPositiveButton("知道了", new View.OnClickListener() {
                                        @Override
                                        public void onClick(View v) {
                                            materialDialog.dismiss();
                                        }
                                    });
                                    materialDialog.show();
                                }
                            } else {
                                progressDialog.dismiss();
                                final MaterialDialog materialDialog = new MaterialDialog(mContext);
                                materialDialog.setMessage("抱歉，筛选失败，请稍后重试");
                                materialDialog.setPositiveButton("知道了", new View.OnClickListener() {
                                    @Override
                                    public void onClick(View v) {
                                        materialDialog.dismiss();
                                    }
                                });
                                materialDialog.show();
                            }

                        }
                    });
                }
                break;
            default:
                break;
        }
    }

    @Override
    public void onChange(int id, String value, String code) {
        switch (id) {
            case R.id.di_city:
                diCity.setEditText(value);
                cityCode = code;
                break;
            default:
                break;
        }
    }
}
