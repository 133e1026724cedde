package cn.bmob.fans.test;

import android.content.Context;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.view.View;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import cn.bmob.fans.R;
import cn.bmob.fans.base.BaseAct;
import cn.bmob.fans.models.Fan;
import cn.bmob.fans.utils.TimeUtils;
import cn.bmob.v3.Bmob;
import cn.bmob.v3.datatype.BmobDate;
import cn.bmob.v3.exception.BmobException;
import cn.bmob.v3.listener.GetServerTimeListener;
import cn.bmob.v3.listener.SaveListener;

import com.orhanobut.logger.Logger;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.util.Random;

public class TestAct extends BaseAct {

    @BindView(R.id.tv_result)
    TextView tvResult;

    /**
     * Line window for the import: the line with zero-based index i is saved only when indexLow <= i
     * < indexMax. Both start at 0, so importing before picking a range saves nothing.
     */
    int indexLow = 0;
    int indexMax = 0;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_test);
        ButterKnife.bind(this);
    }

    /**
     * Four area codes; the import picks one at random for each fan, by index 0 to 3.
     */
    String[] cities = new String[]{
        "110000",//=北京
        "310000",//=上海
        "440100",//=广州
        "440300"//=深圳
    };

    @OnClick({R.id.btn_import,
        R.id.btn_import1,
        R.id.btn_import2,
        R.id.btn_import3,
        R.id.btn_import4,
        R.id.btn_import5,
        R.id.btn_import6,
        R.id.btn_import7,
        R.id.btn_import8,
        R.id.btn_import9
    })
    public void onClick(View view) {
        // Range buttons only set the window. Nothing is read until btn_import is clicked, and the
        // window stays set for later imports.
        switch (view.getId()) {
            case R.id.btn_import1:
                indexLow = 0;
                indexMax = 100;
                break;
            case R.id.btn_import2:
                indexLow = 100;
                indexMax = 200;
                break;
            case R.id.btn_import3:
                indexLow = 200;
                indexMax = 300;
                break;

            case R.id.btn_import4:
                indexLow = 300;
                indexMax = 400;
                break;
            case R.id.btn_import5:
                indexLow = 400;
                indexMax = 500;
                break;
            case R.id.btn_import6:
                indexLow = 500;
                indexMax = 600;
                break;
            case R.id.btn_import7:
                indexLow = 600;
                indexMax = 700;
                break;
            case R.id.btn_import8:
                indexLow = 700;
                indexMax = 800;
                break;

            case R.id.btn_import9:
                indexLow = 800;
                indexMax = 900;
                break;

            case R.id.btn_import:
                String fans = readText(this, "fan.txt");
                tvResult.setText(fans);
                break;
        }

    }

    public String readText(Context context, String fileName) {
        Logger.e(fileName);
        // If opening the asset fails, the message is logged and this empty string is returned, so
        // tvResult is cleared.
        String result = "";
        try {
            InputStream is = context.getAssets().open(fileName);
            result = toString(is);
        } catch (Exception e) {
            Logger.e(e.getMessage());
        }
        return result;
    }

    public String toString(InputStream inputStream) {

        // The server time request only logs the time or the error code; the import below neither
        // waits for it nor uses it.
        Bmob.getServerTime(new GetServerTimeListener() {
            @Override
            public void done(Long time, BmobException e) {
                Logger.e(e == null ? "" + time : e.getErrorCode() + e.getMessage());

            }
        });

        StringBuilder sb = new StringBuilder();
        int index = 0;
        try {
            BufferedReader br = new BufferedReader(new InputStreamReader(inputStream));
            String line;
            while ((line = br.readLine()) != null) {
                Logger.e("indexLow" + indexLow);
                Logger.e("indexMax" + indexMax);
                // index is compared before it is incremented, so it is the line's zero-based index.
                if (index >= indexLow && index < indexMax) {
                    Fan fan = new Fan();
                    Logger.e(line);
                    fan.setMobilePhoneNumber(line);

                    // 区域的随机数
                    Random randomArea = new Random();
                    // nextInt(4) yields 0 to 3, matching the four entries of cities.
                    int ranNumArea = randomArea.nextInt(4);
                    fan.setArea(cities[ranNumArea]);

                    fan.setGender(getRand(3));

                    // getRand(4) gives an age value from 1 to 3.
                    fan.setAge(getRand(4));

                    fan.setJob(getRand(23));
                    fan.setCanBeAddFan(true);

                    fan.setCanBeFirstAddDate(new BmobDate(TimeUtils.string2Date("2026-08-08 00:00:00", TimeUtils.DEFAULT_SDF)));
                    // save is asynchronous and its callback only logs. The returned text therefore
                    // lists the lines sent, not the lines stored.
                    fan.save(new SaveListener<String>() {
                        @Override
                        public void done(String objectId, BmobException e) {
                            Logger.e(e == null ? "onSuccess" : "onFailure--" + e.getErrorCode() + "--" + e.getMessage());
                        }
                    });

                    sb.append(line + "\n");
                }
                // index counts every line read, including those outside the window, so the window
                // refers to positions in the file.
                index++;
                Logger.e(index + "--" + line + "\n");
            }
            inputStream.close();
        } catch (IOException e) {
            Logger.e(e.getMessage());
        }

        return sb.toString();
    }


    /**
     * Returns a value from 1 to bound - 1 by drawing again on 0. getRand(3) gives 1 or 2, and
     * getRand(23) gives 1 to 22. bound must be at least 2.
     */
    public int getRand(int bound) {
        Random random = new Random();
        int value = random.nextInt(bound);
        if (value == 0) {
            // Draws again until the value is nonzero. Each draw succeeds with probability (bound -
            // 1) / bound, so bound 3 needs 1.5 draws on average.
            value = getRand(bound);
        }

        return value;
    }
}
