package com.garledor.optvision.activity.personal;

import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.garledor.optvision.MainActivity;
import com.garledor.optvision.R;
import com.garledor.optvision.action.impl.UserAction;
import com.garledor.optvision.activity.BaseActivity;
import com.garledor.optvision.api.CallBackListener;
import com.garledor.optvision.api.ErrorCode;
import com.garledor.optvision.api.SimpleResponse;
import com.garledor.optvision.model.UserInfoModel;
import com.garledor.optvision.utils.T;

import java.io.File;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.io.OutputStream;

/**
 * 个人信息: shows the server's user info; edits and a head photo chosen from the gallery are saved
 * with UserAction.setUserInfo. The chosen photo is kept as photo.jpeg in the files dir, the file
 * that is deleted when the account changes.
 */
public class PersonInfoActivity extends BaseActivity {

    private static final int REQUEST_PICK_PHOTO = 1;

    @BindView(R.id.iv_head)
    ImageView ivHead;
    @BindView(R.id.et_user_name)
    EditText etUserName;
    @BindView(R.id.et_sex)
    EditText etSex;
    @BindView(R.id.et_birth_date)
    EditText etBirthDate;
    @BindView(R.id.et_city)
    EditText etCity;
    @BindView(R.id.et_description)
    EditText etDescription;

    /**
     * The photo picked on this screen; null until one is picked, then uploaded with the next save.
     */
    private File headFile;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_person_info);
        ButterKnife.bind(this);
        setTitleText("个人信息");
        loadUserInfo();
    }

    private void loadUserInfo() {
        UserAction.getInstance().getUSerInfo(new CallBackListener<UserInfoModel>() {
            @Override
            public void onSuccess(UserInfoModel data) {
                etUserName.setText(data.getUserName());
                etSex.setText(data.getSex());
                etBirthDate.setText(data.getBirthDate());
                etCity.setText(data.getCity());
                etDescription.setText(data.getDescription());
                if (headFile == null && data.getHeadPic() != null && !data.getHeadPic().equals("")) {
                    Glide.with(PersonInfoActivity.this).load(data.getHeadPic()).placeholder(R.drawable.img_loading).into(ivHead);
                }
            }

            @Override
            public void onFailure(ErrorCode code) {
                T.s(code.msg);
            }
        });
    }

    @OnClick({R.id.iv_head, R.id.btn_save})
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.iv_head:
                Intent intent = new Intent(Intent.ACTION_PICK);
                intent.setType("image/*");
                startActivityForResult(intent, REQUEST_PICK_PHOTO);
                break;
            case R.id.btn_save:
                save();
                break;
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (requestCode != REQUEST_PICK_PHOTO || resultCode != RESULT_OK || data == null || data.getData() == null) {
            return;
        }
        File file = new File(getFilesDir(), "photo.jpeg");
        if (copy(data.getData(), file)) {
            headFile = file;
            Glide.with(this).load(file).skipMemoryCache(true).diskCacheStrategy(DiskCacheStrategy.NONE).into(ivHead);
        } else {
            T.s(ErrorCode.ERROR_PHOTO.msg);
        }
    }

    private boolean copy(Uri uri, File file) {
        try (InputStream in = getContentResolver().openInputStream(uri);
             OutputStream out = new FileOutputStream(file)) {
            byte[] buffer = new byte[8192];
            int n;
            while ((n = in.read(buffer)) > 0) {
                out.write(buffer, 0, n);
            }
            return true;
        } catch (Exception e) {
            return false;
        }
    }

    private void save() {
        UserInfoModel info = new UserInfoModel();
        info.setUserName(etUserName.getText().toString().trim());
        info.setSex(etSex.getText().toString().trim());
        info.setBirthDate(etBirthDate.getText().toString().trim());
        info.setCity(etCity.getText().toString().trim());
        info.setDescription(etDescription.getText().toString().trim());
        UserAction.getInstance().setUserInfo(headFile, info, new CallBackListener<SimpleResponse>() {
            @Override
            public void onSuccess(SimpleResponse data) {
                T.s("保存成功");
                MainActivity.isPersonCenterNeedReload = true;
            }

            @Override
            public void onFailure(ErrorCode code) {
                T.s(code.msg);
            }
        });
    }
}
