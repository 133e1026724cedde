/*
 * Shows and edits the signed-in user's profile: nickname, phone, inviter, city, gender, age, job
 * and avatar. On create, stored labels and codes fill the item views, and the edit/save button
 * switches the items between locked and editable. Saving runs updating, updateInvite, updateIcon
 * and updateFans in that order through asynchronous Bmob callbacks. These cover an optional
 * inviter lookup that also books reward records and calls a cloud function, an optional avatar
 * upload, and then updates of the Fans and Fan objects. Their results are written back to shared
 * preferences. Pickers, the city task and the photo picker return choices through listener
 * callbacks that set the code fields and imgPath read by the next save.
 */
package cn.bmob.fans.activity;

import android.app.ProgressDialog;
import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.view.Gravity;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import cn.bmob.fans.FApp;
import cn.bmob.fans.R;
import cn.bmob.fans.base.BaseAct;
import cn.bmob.fans.interf.OnDataChangeListener;
import cn.bmob.fans.interf.OnSortDialogListener;
import cn.bmob.fans.models.Fan;
import cn.bmob.fans.models.Fans;
import cn.bmob.fans.models.Record;
import cn.bmob.fans.ui.dialog.IconDialog;
import cn.bmob.fans.ui.item.DataItem;
import cn.bmob.fans.ui.item.EdtItem;
import cn.bmob.fans.ui.item.IconItem;
import cn.bmob.fans.utils.AddressInitTask;
import cn.bmob.fans.utils.DataConfig;
import cn.bmob.fans.utils.DataUtils;
import cn.bmob.fans.utils.DynamicUtils;
import cn.bmob.fans.utils.GlideImageLoader;
import cn.bmob.fans.utils.GlidePauseOnScrollListener;
import cn.bmob.fans.utils.PasswordUtils;
import cn.bmob.fans.utils.RegisterUtils;
import cn.bmob.fans.utils.SPUtils;
import cn.bmob.fans.utils.StringUtils;
import cn.bmob.fans.utils.ToastUtils;
import cn.bmob.v3.AsyncCustomEndpoints;
import cn.bmob.v3.BmobQuery;
import cn.bmob.v3.BmobUser;
import cn.bmob.v3.datatype.BmobDate;
import cn.bmob.v3.datatype.BmobFile;
import cn.bmob.v3.datatype.BmobPointer;
import cn.bmob.v3.exception.BmobException;
import cn.bmob.v3.listener.CloudCodeListener;
import cn.bmob.v3.listener.FindListener;
import cn.bmob.v3.listener.SaveListener;
import cn.bmob.v3.listener.UpdateListener;
import cn.bmob.v3.listener.UploadFileListener;
import cn.finalteam.galleryfinal.CoreConfig;
import cn.finalteam.galleryfinal.FunctionConfig;
import cn.finalteam.galleryfinal.GalleryFinal;
import cn.finalteam.galleryfinal.ImageLoader;
import cn.finalteam.galleryfinal.PauseOnScrollListener;
import cn.finalteam.galleryfinal.ThemeConfig;
import cn.finalteam.galleryfinal.model.PhotoInfo;
import cn.qqtheme.framework.picker.OptionPicker;

import com.bumptech.glide.Glide;
import com.orhanobut.logger.Logger;

import java.io.File;
import java.util.Date;
import java.util.List;

import me.drakeet.materialdialog.MaterialDialog;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * OnSortDialogListener receives the icon dialog's cancel, album and camera choices.
 * OnDataChangeListener receives the city chosen through AddressInitTask.
 */
public class DataAct extends BaseAct implements OnSortDialogListener,
        OnDataChangeListener {

    @BindView(R.id.iv_avatar)
    ImageView ivAvatar;
    @BindView(R.id.ii_icon)
    IconItem iconItem;
    @BindView(R.id.di_nick)
    EdtItem diNick;
    @BindView(R.id.di_phone)
    DataItem diPhone;
    @BindView(R.id.di_invite)
    EdtItem diInvite;
    @BindView(R.id.di_city)
    DataItem diCity;
    @BindView(R.id.di_gender)
    DataItem diGender;
    @BindView(R.id.di_age)
    DataItem diAge;
    @BindView(R.id.di_job)
    DataItem diJob;
    @BindView(R.id.txt_edit_save)
    TextView txtEditSave;

    /**
     * A new dialog is created on each click of the icon item. onCancel, onAlbum and onTake dismiss
     * it, so they rely on that click having created it first.
     */
    IconDialog iconDialog;

    /**
     * Local path of the picked or captured photo. An empty value means no new avatar, and
     * updateIcon then skips the upload.
     */
    String imgPath = "";
    /**
     * Display strings copied from the views by updating and read later in the updateFans callbacks
     * to refresh preferences. They hold the values of the most recent save.
     */
    String nick;
    String phone;
    String invite;
    String gender;
    String age;
    String city;
    String job;

    /**
     * Toggled by the edit/save button. The screen starts with false, which is view mode.
     */
    boolean isEdit = false;
    /**
     * Numeric codes sent in the Fan object. They start at these defaults, are replaced by stored
     * codes in initializing, and are then replaced again by picker or city choices.
     */
    private String cityCode = "000000";
    private int genderCode = 0;
    private int ageCode = 0;
    private int jobCode = 0;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_data);
        FApp.getInstance().addActivity(this);
        initializing();
    }

    private void initializing() {
        // Codes and labels are loaded separately: the codes feed the Fan update, while the labels
        // only fill the views.
        cityCode = DataUtils.getCityCode(mContext);
        genderCode = DataUtils.getGenderCode(mContext);
        ageCode = DataUtils.getAgeCode(mContext);
        jobCode = DataUtils.getJobCode(mContext);
        diNick.setTextContent(DataUtils.getNickName(mContext));
        diPhone.setEditText(DataUtils.getMobilePhone(mContext));
        diInvite.setTextContent(DataUtils.getInvite(mContext));
        diCity.setEditText(DataUtils.getCity(mContext));
        diGender.setEditText(DataUtils.getGender(mContext));
        diAge.setEditText(DataUtils.getAge(mContext));
        diJob.setEditText(DataUtils.getJob(mContext));
        // The avatar is loaded only when the stored icon URL passes StringUtils.isVailiable;
        // otherwise ivAvatar is left untouched.
        String iconUrl = DataUtils.getIconUrl(mContext);
        if (StringUtils.isVailiable(iconUrl)) {
            Glide.with(mContext)
                    .load(DataUtils.getIconUrl(mContext))
                    .asBitmap()
                    .into(ivAvatar);
        }
        // isEdit is still false here, so every editable item starts locked until the user taps
        // edit.
        setEnabled(isEdit);
    }

    /**
     * Takes a snapshot of the view text, which is used both to build the update objects and by
     * updateFans when writing to preferences. At this point the Fan carries only codes and the
     * Fans only the nickname; the inviter and avatar are added further down the chain.
     */
    private void updating() {
        nick = diNick.getEditText();
        phone = diPhone.getEditText();
        invite = diInvite.getEditText();
        gender = diGender.getEditText();
        age = diAge.getEditText();
        job = diJob.getEditText();
        city = diCity.getEditText();
        final Fan fan = new Fan();
        fan.setArea(cityCode);
        fan.setGender(genderCode);
        fan.setAge(ageCode);
        fan.setJob(jobCode);
        final Fans fans = new Fans();
        fans.setNickName(nick);
        updateInvite(fans, invite, fan);
    }

    /**
     * The inviter is looked up only when invite text was entered and no inviter is stored locally;
     * otherwise the chain goes straight to updateIcon. Each branch ends in updateIcon, so the
     * profile save continues whether the lookup matches, finds no one or fails.
     */
    private void updateInvite(final Fans fans, String invite, final Fan fan) {
        String inviteSp = DataUtils.getInvite(mContext);
        if (StringUtils.isVailiable(invite)&& !StringUtils.isVailiable(inviteSp)) {
            // The progress dialog is dismissed in both the success and the error paths of the
            // callback.
            final ProgressDialog progressDialog = new ProgressDialog(mContext);
            progressDialog.setMessage("正在查询邀请人是否已经注册，请稍后……");
            progressDialog.show();
            BmobQuery<Fans> fansBmobQuery = new BmobQuery<>();
            // The inviter is matched on the username column, using the number typed into diInvite.
            fansBmobQuery.addWhereEqualTo("username", invite);
            fansBmobQuery.findObjects(new FindListener<Fans>() {
                @Override
                public void done(List<Fans> list, BmobException e) {
                    if (e == null) {
                        progressDialog.dismiss();
                        // Only the first match is used; any further users with the same username
                        // are ignored.
                        if (list.size() > 0) {
                            String inviteObjectId = list.get(0).getObjectId();
                            fans.setInvitePerson(new BmobPointer("_User", inviteObjectId));
                            // updateIcon is started before the reward calls. These four requests
                            // then run independently, and their completion order is not fixed.
                            updateIcon(fans, imgPath, fan);
                            updatePerInviteMoney(fans.getInvitePerson().getObjectId());
                            updatePerInviteNum(mContext, inviteObjectId);
                            updateSecInviteMoney(fans.getInvitePerson().getObjectId());
                        } else {
                            // The field is cleared here, but the invite field still holds the
                            // typed text. updateFans stores that text only when an inviter pointer
                            // was set, and none is set on this path.
                            diInvite.setTextContent("");
                            final MaterialDialog materialDialog = new MaterialDialog(mContext);
                            materialDialog.setMessage("邀请人手机号码有误，该用户尚未注册！");
                            materialDialog.setPositiveButton("知道了", new View.OnClickListener() {
                                @Override
                                public void onClick(View view) {
                                    materialDialog.dismiss();
                                }
                            });
                            materialDialog.show();
                            updateIcon(fans, imgPath, fan);
                        }
                    } else {
                        progressDialog.dismiss();
                        diInvite.setTextContent("");
                        final MaterialDialog materialDialog = new MaterialDialog(mContext);
                        materialDialog.setMessage("查询邀请人信息失败，请稍后再试！");
                        materialDialog.setPositiveButton("知道了", new View.OnClickListener() {
                            @Override
                            public void onClick(View view) {
                                materialDialog.dismiss();
                            }
                        });
                        materialDialog.show();
                        updateIcon(fans, imgPath, fan);
                    }
                }
            });
        } else {
            updateIcon(fans, imgPath, fan);
        }
    }


    /**
     * Books the per-invite reward for the direct inviter as a Record of type 0, dated now. The
     * amount comes from DynamicUtils as a string parsed to a double, so a stored "0.5" gives
     * recordMoney 0.5.
     */
    private void updatePerInviteMoney(String objectId) {
        // 获取单次邀请好友奖励
        String perInviteMoney = DynamicUtils.getPerInviteMoney(mContext);
        Date now = new Date(System.currentTimeMillis());
        final Record record = new Record();
        record.setRecordDate(new BmobDate(now));
        record.setRecordName("邀请好友奖励");
        record.setRecordType(0);
        record.setRecordMoney(Double.parseDouble(perInviteMoney));
        record.setRecordUser(new BmobPointer("_User", objectId));
        record.save(new SaveListener<String>() {
            @Override
            public void done(String s, BmobException e) {
                if (e != null) {
                    // A save error is passed by its code to PasswordUtils.getOut. Success needs no
                    // further action.
                    PasswordUtils.getOut(mContext, e.getErrorCode());
                }
            }
        });
    }

    /**
     * Second-level reward: loads the inviter by objectId and, if that user has an inviter of their
     * own, books the secondary reward for that person. A lookup error, an empty result or a null
     * pointer ends the method without any message.
     */
    private void updateSecInviteMoney(String objectId) {
        BmobQuery<Fans> fansBmobQuery = new BmobQuery<>();
        fansBmobQuery.addWhereEqualTo("objectId", objectId);
        fansBmobQuery.findObjects(new FindListener<Fans>() {
            @Override
            public void done(List<Fans> list, BmobException e) {
                if (e == null && list.size() > 0) {
                    BmobPointer bmobPointer = list.get(0).getInvitePerson();
                    if (bmobPointer != null) {
                        // 获取二级邀请好友奖励
                        String secInviteMoney = DynamicUtils.getSecInviteMoney(mContext);
                        Date now = new Date(System.currentTimeMillis());
                        Record record = new Record();
                        record.setRecordDate(new BmobDate(now));
                        record.setRecordName("二级邀请奖励");
                        record.setRecordType(0);
                        record.setRecordMoney(Double.parseDouble(secInviteMoney));
                        record.setRecordUser(new BmobPointer("_User", bmobPointer.getObjectId()));
                        record.save(new SaveListener<String>() {
                            @Override
                            public void done(String s, BmobException e) {
                                if (e != null) {
                                    PasswordUtils.getOut(mContext, e.getErrorCode());
                                }
                            }
                        });
                    }
                }
            }
        });
    }


    /**
     * The upload comes before the profile update so that the uploaded BmobFile can be attached as
     * the avatar. A failed upload still goes on to updateFans without an avatar, and then passes
     * the error code to PasswordUtils.getOut.
     */
    private void updateIcon(final Fans fans, final String imgPath, final Fan fan) {
        if (StringUtils.isVailiable(imgPath)) {
            final BmobFile bmobFile = new BmobFile(new File(imgPath));
            bmobFile.upload(new UploadFileListener() {
                @Override
                public void done(BmobException e) {
                    if (e == null) {
                        Logger.e("上传头像成功");
                        ToastUtils.showLong(mContext, "上传头像成功！");
                        fans.setAvatar(bmobFile);
                        updateFans(fans, fan);
                    } else {
                        ToastUtils.showLong(mContext, "上传保存头像失败");
                        updateFans(fans, fan);
                        PasswordUtils.getOut(mContext, e.getErrorCode());
                    }
                }
            });
        } else {
            updateFans(fans, fan);
        }
    }



    /**
     * Issues two independent updates: the Fans object against the user's objectId and the Fan
     * object against the stored fan objectId. Each callback refreshes its own preferences only on
     * success, so one can succeed while the other fails.
     */
    private void updateFans(final Fans fans, final Fan fan) {
        fans.update(DataUtils.getObjectId(mContext), new UpdateListener() {
            @Override
            public void done(BmobException e) {
                if (e == null) {
                    String spName = "_User";
                    Logger.e("更新用户信息成功！");
                    ToastUtils.showLong(mContext, "更新用户信息成功！");
                    // The display labels copied in updating are stored under the *Name keys, while
                    // the Fan callback below stores the numeric codes under plain keys.
                    SPUtils.put(spName, mContext,"nickName", fans.getNickName());
                    SPUtils.put(spName, mContext,"userName", phone);
                    SPUtils.put(spName, mContext,"cityName", city);
                    SPUtils.put(spName, mContext,"genderName", gender);
                    SPUtils.put(spName, mContext,"ageName", age);
                    SPUtils.put(spName, mContext,"jobName", job);
                    // The inviter's number is kept only when updateInvite set a pointer, which
                    // happens only after a lookup that found a matching user.
                    if (fans.getInvitePerson() != null) {
                        SPUtils.put(spName, mContext,"invitePersonUserName", invite);
                    }
                    BmobFile icon = fans.getAvatar();
                    // The avatar is non-null only after a successful upload in updateIcon, so a
                    // skipped or failed upload leaves the stored avatar URL unchanged.
                    if (icon != null) {
                        SPUtils.put(spName, mContext,"avatarUrl", icon.getFileUrl());
                    }
                } else {
                    PasswordUtils.getOut(mContext, e.getErrorCode());
                }
            }
        });
        fan.update(DataUtils.getFanObjectId(mContext), new UpdateListener() {
            @Override
            public void done(BmobException e) {
                if (e == null) {
                    Logger.e("更新用户FAN信息成功！");
                    String spName = "_User";
                    SPUtils.put(spName, mContext, "city", fan.getArea());
                    SPUtils.put(spName, mContext, "gender", fan.getGender());
                    SPUtils.put(spName, mContext, "age", fan.getAge());
                    SPUtils.put(spName, mContext, "job", fan.getJob());
                } else {
                    PasswordUtils.getOut(mContext, e.getErrorCode());
                }
            }
        });
    }


    /**
     * Sets the button label and the clickable and editable state of every item in one place, so
     * the screen matches isEdit after each toggle.
     */
    private void setEnabled(boolean isEdit) {
        if (isEdit) {
            txtEditSave.setText("保存");
        } else {
            txtEditSave.setText("编辑");
        }
        diCity.setClickable(isEdit);
        diCity.setRightVisible(isEdit);
        diGender.setClickable(isEdit);
        diGender.setRightVisible(isEdit);
        diAge.setClickable(isEdit);
        diAge.setRightVisible(isEdit);
        diJob.setClickable(isEdit);
        diJob.setRightVisible(isEdit);
        diNick.setEdtEnabled(isEdit);
        diNick.setRightVisible(isEdit);
        // The invite field stays locked once it holds text, except while editing a number that
        // fails isLegitimate. Traced cases: editing with an empty field enables it; editing with a
        // valid number locks it; view mode with an empty field disables it. Because of
        // short-circuiting, isLegitimate and its toast run only when isEdit is true.
        if ((isEdit && !isLegitimate()) || !StringUtils.isVailiable(diInvite.getEditText())) {
            diInvite.setEdtEnabled(isEdit);
            diInvite.setRightVisible(isEdit);
        } else {
            diInvite.setEdtEnabled(false);
            diInvite.setRightVisible(false);
        }
        iconItem.setClickable(isEdit);
        iconItem.setRightVisible(isEdit);
    }

    @Override
    public void onCancel() {
        iconDialog.dismiss();
    }

    /**
     * Configures GalleryFinal for square, forced-crop editing in the app's colors and opens the
     * single-photo gallery. The result reaches mOnHanlderResultCallback. The library is
     * re-initialised with this configuration on every call.
     */
    @Override
    public void onAlbum() {
        iconDialog.dismiss();
        FunctionConfig.Builder functionConfigBuilder = new FunctionConfig.Builder();
        ImageLoader imageLoader = new GlideImageLoader();
        PauseOnScrollListener pauseOnScrollListener = new GlidePauseOnScrollListener(false, true);
        functionConfigBuilder.setEnableEdit(true);
        functionConfigBuilder.setEnableCrop(true);
        functionConfigBuilder.setCropSquare(true);
        functionConfigBuilder.setForceCrop(true);
        FunctionConfig functionConfig = functionConfigBuilder.build();
        // Color.rgb packs the three channels into one opaque ARGB int, here 0xFF01C060, which is
        // reused for each themed element.
        int titleBarColor = Color.rgb(0x01, 0xC0, 0x60);
        ThemeConfig theme = new ThemeConfig.Builder()
                .setTitleBarBgColor(titleBarColor)
                .setFabNornalColor(titleBarColor)
                .setFabPressedColor(titleBarColor)
                .setCheckSelectedColor(titleBarColor)
                .setCropControlColor(titleBarColor)
                .setEditPhotoBgTexture(new ColorDrawable(getResources().getColor(R.color.colorBlack)))
                .setPreviewBg(new ColorDrawable(getResources().getColor(R.color.colorBlack)))
                .build();
        CoreConfig coreConfig = new CoreConfig.Builder(this, imageLoader, theme)
                .setFunctionConfig(functionConfig)
                .setPauseOnScrollListener(pauseOnScrollListener)
                .setNoAnimcation(true)
                .build();
        GalleryFinal.init(coreConfig);
        GalleryFinal.openGallerySingle(REQUEST_CODE_GALLERY, functionConfig, mOnHanlderResultCallback);
    }

    /**
     * Same configuration as onAlbum, but opens the camera under REQUEST_CODE_CAMERA.
     */
    @Override
    public void onTake() {
        iconDialog.dismiss();
        FunctionConfig.Builder functionConfigBuilder = new FunctionConfig.Builder();
        ImageLoader imageLoader = new GlideImageLoader();
        PauseOnScrollListener pauseOnScrollListener = new GlidePauseOnScrollListener(false, true);
        functionConfigBuilder.setEnableEdit(true);
        functionConfigBuilder.setEnableCrop(true);
        functionConfigBuilder.setCropSquare(true);
        functionConfigBuilder.setForceCrop(true);
        FunctionConfig functionConfig = functionConfigBuilder.build();
        int titleBarColor = Color.rgb(0x01, 0xC0, 0x60);
        ThemeConfig theme = new ThemeConfig.Builder()
                .setTitleBarBgColor(titleBarColor)
                .setFabNornalColor(titleBarColor)
                .setFabPressedColor(titleBarColor)
                .setCheckSelectedColor(titleBarColor)
                .setCropControlColor(titleBarColor)
                .setEditPhotoBgTexture(new ColorDrawable(getResources().getColor(R.color.colorBlack)))
                .setPreviewBg(new ColorDrawable(getResources().getColor(R.color.colorBlack)))
                .build();
        CoreConfig coreConfig = new CoreConfig.Builder(this, imageLoader, theme)
                .setFunctionConfig(functionConfig)
                .setPauseOnScrollListener(pauseOnScrollListener)
                .setNoAnimcation(true)
                .build();
        GalleryFinal.init(coreConfig);
        GalleryFinal.openCamera(REQUEST_CODE_CAMERA, functionConfig, mOnHanlderResultCallback);
    }

    /**
     * Both request codes go to the same callback, which handles album and camera results
     * identically.
     */
    private final int REQUEST_CODE_CAMERA = 1000;
    private final int REQUEST_CODE_GALLERY = 1001;

    private GalleryFinal.OnHanlderResultCallback mOnHanlderResultCallback = new GalleryFinal.OnHanlderResultCallback() {
        @Override
        public void onHanlderSuccess(int reqeustCode, List<PhotoInfo> resultList) {
            // Only the first photo is taken, matching the single-photo and camera modes used to
            // open the picker. The path is kept for the next save and previewed in the icon item
            // rather than in ivAvatar.
            if (resultList != null) {
                imgPath = resultList.get(0).getPhotoPath();
                Glide.with(DataAct.this)
                        .load(imgPath)
                        .asBitmap()
                        .into(iconItem.getmIvIcon());
            }
        }

        @Override
        public void onHanlderFailure(int requestCode, String errorMsg) {
            Logger.e(requestCode + "-" + errorMsg);
        }
    };

    /**
     * Only the city id is handled. The code from AddressInitTask replaces cityCode so that the
     * next save sends it.
     */
    @Override
    public void onChange(int id, String value, String code) {
        switch (id) {
            case R.id.di_city:
                diCity.setEditText(value);
                cityCode = code;
                break;
        }
    }

    @OnClick({R.id.back, R.id.txt_edit_save, R.id.di_city, R.id.di_gender,
            R.id.di_age, R.id.di_job, R.id.ii_icon})
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.back:
                finish();
                break;
            // Tapping while viewing enters edit mode; tapping while editing tries to save. If
            // validation fails, isEdit is set back to true so the screen stays editable. Because
            // of short-circuiting, at most one validation toast appears.
            case R.id.txt_edit_save:
                isEdit = !isEdit;
                if (!isEdit) {
                    if (isLegitimate() && isTheSameUser()) {
                        updating();
                        setEnabled(isEdit);
                    } else {
                        isEdit = true;
                    }
                } else {
                    setEnabled(isEdit);
                }
                break;
            case R.id.di_city:
                AddressInitTask task = new AddressInitTask(DataAct.this, true);
                task.setOnDataChangeListener(DataAct.this, R.id.di_city);
                // The address task starts from these fixed province and city names.
                task.execute("四川", "成都");
                break;
            case R.id.di_gender:
                // Picker indices are zero-based while the stored codes start at 1, so a pick at
                // index 0 sets genderCode to 1. The age and job pickers below map their indices
                // the same way.
                OptionPicker pickerGender = new OptionPicker(this, DataConfig.genders);
                pickerGender.setOffset(2);
                // Index 1 preselects the second entry of the list each time the picker opens,
                // regardless of the current value.
                pickerGender.setSelectedIndex(1);
                pickerGender.setTextSize(11);
                pickerGender.setOnOptionPickListener(new OptionPicker.OnOptionPickListener() {
                    @Override
                    public void onOptionPicked(int index, String item) {
                        diGender.setEditText(item);
                        genderCode = index + 1;
                    }
                });
                pickerGender.show();
                break;
            case R.id.di_age:
                OptionPicker pickerAge = new OptionPicker(this, DataConfig.ages);
                pickerAge.setOffset(2);
                pickerAge.setSelectedIndex(1);
                pickerAge.setTextSize(11);
                pickerAge.setOnOptionPickListener(new OptionPicker.OnOptionPickListener() {
                    @Override
                    public void onOptionPicked(int index, String item) {
                        diAge.setEditText(item);
                        ageCode = index + 1;
                    }
                });
                pickerAge.show();
                break;
            case R.id.di_job:
                OptionPicker pickerJob = new OptionPicker(this, DataConfig.jobs);
                pickerJob.setOffset(2);
                pickerJob.setSelectedIndex(1);
                pickerJob.setTextSize(11);
                pickerJob.setOnOptionPickListener(new OptionPicker.OnOptionPickListener() {
                    @Override
                    public void onOptionPicked(int index, String item) {
                        diJob.setEditText(item);
                        jobCode = index + 1;
                    }
                });
                pickerJob.show();
                break;
            case R.id.ii_icon:
                // A fresh dialog is shown at the bottom of the screen with this activity as its
                // listener, so its buttons call onCancel, onAlbum or onTake.
                iconDialog = new IconDialog(mContext, R.style.MyTransparent);
                iconDialog.setCanceledOnTouchOutside(true);
                //设置将要弹出的对话框在底部
                iconDialog.getWindow().setGravity(Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL);
                iconDialog.setListener(this);
                iconDialog.show();
                break;
        }
    }

    /**
     * An empty invite counts as valid, since the inviter is optional. Otherwise
     * RegisterUtils.isPhoneNumber decides, and a failure shows a toast.
     */
    private boolean isLegitimate() {
        String invite = diInvite.getEditText();
        if (StringUtils.isVailiable(invite)) {
            if (RegisterUtils.isPhoneNumber(invite)) {
                return true;
            } else {
                ToastUtils.showLong(mContext, "邀请人的手机号码不正确");
                return false;
            }
        } else {
            return true;
        }
    }

    /**
     * Compares the invite field with the cached current user's mobile number. An empty field
     * passes without the comparison.
     */
    private boolean isTheSameUser() {
        String invite = diInvite.getEditText();
        if (StringUtils.isVailiable(invite) && invite.equals(BmobUser.getCurrentUser(Fans.class).getMobilePhoneNumber())) {
            ToastUtils.showLong(mContext, "邀请人的手机号码不能与您的手机号码相同");
            return false;
        } else {
            return true;
        }
    }


    /**
     * Calls the cloud function "sum" with the per-invite count and the inviter's objectId. The
     * result is only logged, and an error code goes to PasswordUtils.getOut.
     */
    public void updatePerInviteNum(Context context, String objectId) {
        String cloudCodeName = "sum";
        JSONObject params = new JSONObject();
        try {
            params.put("perInviteNum", DynamicUtils.getPerInviteNum(context));
            params.put("objectId", objectId);
            Logger.e(DynamicUtils.getPerInviteNum(context) + "");
            Logger.e(DataUtils.getObjectId(context));
        } catch (JSONException e) {
            e.printStackTrace();
        }

        AsyncCustomEndpoints cloudCode = new AsyncCustomEndpoints();
        cloudCode.callEndpoint(cloudCodeName, params, new CloudCodeListener() {
            @Override
            public void done(Object o, BmobException e) {
                if (e == null) {
                    Logger.e("邀请人剩余加粉数：" + o);
                } else {
                    PasswordUtils.getOut(mContext, e.getErrorCode());
                }
            }
        });
    }
}
