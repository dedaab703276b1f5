/*
 * Shows a training calendar with two horizontal lists: the chosen day's training plans and
 * recommended videos. onViewCreated builds the lists, adapters and calendar, preselects today and
 * attaches click listeners. onResume and reload both run initData, which refetches both lists each
 * time. selectedCalendarBean is the shared state. Calendar taps set it, the day-plan request
 * compares against it to drop stale answers, and every intent to VideoTrainActivity or
 * VideoClassifyActivity carries it as the plan date. The stored login, read through checkLogin,
 * decides whether the plan section is shown and whether adding training opens
 * VideoClassifyActivity or LoginActivity.
 */
package com.garledor.optvision.fragment;

import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.codbking.calendar.CaledarAdapter;
import com.codbking.calendar.CaledarTopViewChangeListener;
import com.codbking.calendar.CalendarBean;
import com.codbking.calendar.CalendarDateView;
import com.codbking.calendar.CalendarTopView;
import com.codbking.calendar.CalendarUtil;
import com.codbking.calendar.CalendarView;
import com.garledor.optvision.R;
import com.garledor.optvision.action.impl.IndexAction;
import com.garledor.optvision.activity.LoginActivity;
import com.garledor.optvision.activity.video.VideoClassifyActivity;
import com.garledor.optvision.activity.video.VideoTrainActivity;
import com.garledor.optvision.adapter.MyTrainPlanAdapter;
import com.garledor.optvision.adapter.RvOnItemClickListener;
import com.garledor.optvision.adapter.TrainRecommend;
import com.garledor.optvision.api.CallBackListener;
import com.garledor.optvision.api.ErrorCode;
import com.garledor.optvision.model.LoginModel;
import com.garledor.optvision.model.TrainDayTypeModel;
import com.garledor.optvision.model.TrainPlanModel;
import com.garledor.optvision.model.VideoModel;
import com.garledor.optvision.utils.SharePreferenceUtil;
import com.garledor.optvision.view.CardScaleHelper;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.List;

public class VideoFragment extends Fragment {

    @BindView(R.id.tv_date)
    TextView tvDate;
    @BindView(R.id.tv_recommend_blank_notice)
    TextView tvRecommendNotice;
    @BindView(R.id.tv_course_blank_notice)
    TextView tvCourseBlankNotice;
    @BindView(R.id.rv_train_plan)
    RecyclerView rvTrainPlan;
    @BindView(R.id.rv_train_recommend)
    RecyclerView rvTrainRecom;
    @BindView(R.id.calendarDateView)
    CalendarDateView calendarDateView;

    @BindView(R.id.ll_add_video_train)
    LinearLayout llAddVideoTrain;
    @BindView(R.id.ll_my_train_plan)
    LinearLayout ll_my_train_plan;
    List<TrainDayTypeModel> typeModelList;

    MyTrainPlanAdapter adapterPlan;
    /**
     * Backing list of adapterPlan. It is cleared and refilled in place, so notifyDataSetChanged is
     * enough; assigning a new list would leave the adapter showing the old one.
     */
    List<TrainPlanModel> dayPlanModelList;
    /**
     * Source list scanned by filterDayPlan; it starts empty in initView.
     */
    List<TrainPlanModel> planModelList;

    TrainRecommend trainRecommendAdapter;
    /**
     * Backing list of trainRecommendAdapter, mutated in place the same way; item clicks index into
     * it by position.
     */
    List<VideoModel> trainRecommendList;

    private int mLastPos = -1;
    private CardScaleHelper mCardScaleHelper = null;
    private Runnable mBlurRunnable;
    private int selectYear, selectMonth, selectDay;
    /**
     * Set to today in initView and replaced on each calendar tap, so it is non-null by the time
     * onResume runs.
     */
    private CalendarBean selectedCalendarBean;


    public static VideoFragment newInstance() {
        Bundle args = new Bundle();
        VideoFragment fragment = new VideoFragment();
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_video, container, false);
        ButterKnife.bind(this, view);
        return view;

    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        initView();
        // Must follow initView, because addListener attaches listeners to the adapters that
        // initView creates.
        addListener();
    }

    @Override
    public void onResume() {
        super.onResume();
        // Runs after onViewCreated on first display and again on every return to the page, so both
        // lists are refetched after another screen closes.
        initData();
    }

    private void initView() {

        planModelList = new ArrayList<>();
        dayPlanModelList = new ArrayList<>();
        typeModelList = new ArrayList<>();
        // The adapter is given the list object itself, which is why later code changes
        // dayPlanModelList in place.
        adapterPlan = new MyTrainPlanAdapter(getActivity(), dayPlanModelList);
        rvTrainPlan.setLayoutManager(new LinearLayoutManager(getActivity(), LinearLayoutManager.HORIZONTAL, false));
        rvTrainPlan.setAdapter(adapterPlan);


        trainRecommendList = new ArrayList<>();
        trainRecommendAdapter = new TrainRecommend(getActivity(), trainRecommendList);
        rvTrainRecom.setLayoutManager(new LinearLayoutManager(getActivity(), LinearLayoutManager.HORIZONTAL, false));
        rvTrainRecom.setAdapter(trainRecommendAdapter);

        calendarDateView.setAdapter(new CaledarAdapter() {
            @Override
            public View getView(View convertView, ViewGroup parentView, CalendarBean bean) {

                // A recycled cell view is reused as is; only a new cell is inflated, with no
                // parent.
                if (convertView == null) {
                    convertView = LayoutInflater.from(parentView.getContext())
                            .inflate(R.layout.item_xiaomi, null);
                }

                TextView view = convertView.findViewById(R.id.chinaText);

                TextView text = convertView.findViewById(R.id.text);

                // Concatenating with an empty string turns the int day into text.
                text.setText(bean.day + "");

                // Cells whose mothFlag is nonzero get the first color, and cells where it is zero
                // get the second.
                if (bean.mothFlag != 0) {
                    text.setTextColor(0xff9299a1);
                } else {
                    text.setTextColor(0xff444444);
                }


                return convertView;
            }
        });

        calendarDateView.setOnItemClickListener(new CalendarView.OnItemClickListener() {
            @Override
            public void onItemClick(View view, int postion, CalendarBean bean) {
                // The three fields are joined with slashes and no zero padding.
                tvDate.setText(bean.year + "/" + bean.moth + "/" + bean.day);
                // The selection is stored even when logged out, so the add-training intent still
                // carries the tapped day.
                selectedCalendarBean = bean;
                if (checkLogin()) {
                    ll_my_train_plan.setVisibility(View.VISIBLE);
                    loadMyCourseVideo(selectedCalendarBean);
                }
            }
        });


        calendarDateView.setCaledarTopViewChangeListener(new CaledarTopViewChangeListener() {
            @Override
            public void onLayoutChange(CalendarTopView topView) {
            }


        });


        // Indices 0, 1 and 2 are read as year, month and day, the same order the date text and the
        // CalendarBean constructor use.
        int[] date = CalendarUtil.getYMD(new Date());

        tvDate.setText(date[0] + "/" + date[1] + "/" + date[2]);

        selectedCalendarBean = new CalendarBean(date[0], date[1], date[2]);
    }

    private void initData() {

        // With no login the plan section is hidden and no plan request is made.
        if (checkLogin() && selectedCalendarBean != null) {
            ll_my_train_plan.setVisibility(View.VISIBLE);
            loadMyCourseVideo(selectedCalendarBean);
        } else {
            ll_my_train_plan.setVisibility(View.GONE);
        }
        // Recommendations load whether or not the user is logged in.
        loadRecommendVideo();
    }


    private void addListener() {
        trainRecommendAdapter.setmOnItemClickListener(new RvOnItemClickListener() {
            @Override
            public void onItemClick(View view, int position) {
                Intent intent = new Intent(getActivity(), VideoTrainActivity.class);
                intent.putExtra(VideoTrainActivity.KEY_VIDEO_DATA, trainRecommendList.get(position));
                intent.putExtra(VideoClassifyActivity.KEY_PLAN_DATE, selectedCalendarBean);
                startActivity(intent);
            }
        });

        adapterPlan.setOnItemClickListener(new RvOnItemClickListener() {
            @Override
            public void onItemClick(View view, int position) {
                Intent intent = new Intent(getActivity(), VideoTrainActivity.class);
                // Plan rows are turned into a VideoModel because VideoTrainActivity reads a
                // VideoModel under KEY_VIDEO_DATA.
                intent.putExtra(VideoTrainActivity.KEY_VIDEO_DATA, getVideoData(dayPlanModelList.get(position)));
                intent.putExtra(VideoClassifyActivity.KEY_PLAN_DATE, selectedCalendarBean);
                startActivity(intent);
            }
        });
    }


    private void loadMyCourseVideo(final CalendarBean calendarBean) {
        // Cleared, and the rows taken off the screen, when the request starts. Rows come back only
        // through onSuccess.
        dayPlanModelList.clear();
        adapterPlan.notifyDataSetChanged();

        // Requests page 1 with size 200 for the date from getDateWithLine. The callback keeps
        // calendarBean so it can tell whether the answer still matches the selection.
        IndexAction.getInstance().getMyCourse(1, 200, calendarBean.getDateWithLine(), new CallBackListener<List<TrainPlanModel>>() {
            @Override
            public void onSuccess(List<TrainPlanModel> data) {
                // Only the answer for the day still selected fills the list, and it replaces what
                // an earlier answer for that day put there.
                if (calendarBean != selectedCalendarBean) {
                    return;
                }
                dayPlanModelList.clear();
                if (data != null && data.size() > 0) {
                    dayPlanModelList.addAll(data);
                    tvCourseBlankNotice.setVisibility(View.GONE);
                } else {
                    tvCourseBlankNotice.setVisibility(View.VISIBLE);
                    tvCourseBlankNotice.setText("此日无训练计划");
                }
                adapterPlan.notifyDataSetChanged();
            }

            @Override
            public void onFailure(ErrorCode code) {
                Log.d("VideoFragment", "loadMyCourseVideo onFailure: ");
                if (dayPlanModelList.size() == 0) {
                    tvCourseBlankNotice.setVisibility(View.VISIBLE);
                    tvCourseBlankNotice.setText("此日无训练计划");
                }
                adapterPlan.notifyDataSetChanged();
            }
        });
    }


    private void loadRecommendVideo() {
        // Requests page 1 with size 500, and each answer replaces the whole list.
        IndexAction.getInstance().getRecommendVideo(1, 500, new CallBackListener<List<VideoModel>>() {
            @Override
            public void onSuccess(List<VideoModel> data) {
                trainRecommendList.clear();
                trainRecommendList.addAll(data);
                trainRecommendAdapter.notifyDataSetChanged();
                if (trainRecommendList.size() > 0) {
                    // INVISIBLE keeps the notice's layout space, whereas the course notice uses
                    // GONE and frees it.
                    tvRecommendNotice.setVisibility(View.INVISIBLE);
                } else {
                    tvRecommendNotice.setVisibility(View.VISIBLE);
                    tvRecommendNotice.setText("暂无推荐训练");
                }
            }

            @Override
            public void onFailure(ErrorCode code) {
                Log.d("VideoFragment", "loadRecommendVideo onFailure: ");
                if (trainRecommendList.size() > 0) {
                    tvRecommendNotice.setVisibility(View.INVISIBLE);
                } else {
                    tvRecommendNotice.setVisibility(View.VISIBLE);
                    tvRecommendNotice.setText("暂无推荐训练");
                }
            }
        });
    }


    /**
     * Keeps the rows of planModelList whose plan_date, parsed as yyyy-MM-dd HH:mm:ss, falls on the
     * given day. Calendar.MONTH counts from zero, so for the third month it returns 2, and adding
     * 1 gives 3 to compare with moth. A row whose date fails to parse is skipped after its stack
     * trace is printed.
     */
    private void filterDayPlan(CalendarBean calendarBean) {
        dayPlanModelList.clear();

        SimpleDateFormat mFormat = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
        for (TrainPlanModel planModel : planModelList) {
            try {
                Date planData = mFormat.parse(planModel.getPlan_date());
                Calendar cal = Calendar.getInstance();
                cal.setTime(planData);
                if (cal.get(Calendar.YEAR) == calendarBean.year && cal.get(Calendar.MONTH) + 1 == calendarBean.moth && cal.get(Calendar.DATE) == calendarBean.day) {
                    dayPlanModelList.add(planModel);
                }
            } catch (ParseException e) {
                e.printStackTrace();
            }
        }

        adapterPlan.notifyDataSetChanged();
        if (dayPlanModelList.size() == 0) {
            tvCourseBlankNotice.setVisibility(View.VISIBLE);
            tvCourseBlankNotice.setText("无当日训练计划");
        } else {
            tvCourseBlankNotice.setVisibility(View.GONE);
        }


    }

    /**
     * Copies six fields from the plan row; every other VideoModel field keeps its default.
     */
    private VideoModel getVideoData(TrainPlanModel trainPlanModel) {
        VideoModel videoModel = new VideoModel();
        videoModel.setVideoId(trainPlanModel.getVideo_id());
        videoModel.setVideoName(trainPlanModel.getVideo_name());
        videoModel.setVideoPic1(trainPlanModel.getVideo_pic1());
        videoModel.setVideoDatail(trainPlanModel.getVideo_detail());
        videoModel.setVideoTime(trainPlanModel.getVideo_time());
        videoModel.setVideoType(trainPlanModel.getVideo_type());
        return videoModel;
    }

    /**
     * Same refresh as onResume, for callers outside the fragment's lifecycle.
     */
    public void reload() {
        initData();
    }


    @OnClick({R.id.iv_date_back, R.id.iv_date_next, R.id.ll_add_video_train})
    public void onClick(View view) {
        Intent intent;
        switch (view.getId()) {
            case R.id.iv_date_back:
                // Back and next move the calendar pager one page from its current item; the
                // selected day does not change.
                calendarDateView.setCurrentItem(calendarDateView.getCurrentItem() - 1);
                break;
            case R.id.iv_date_next:
                calendarDateView.setCurrentItem(calendarDateView.getCurrentItem() + 1);
                break;


            case R.id.ll_add_video_train:
                if (checkLogin()) {
                    intent = new Intent(getActivity(), VideoClassifyActivity.class);
                    // The selected day goes along so the classify screen knows which date the
                    // training is added to.
                    intent.putExtra(VideoClassifyActivity.KEY_PLAN_DATE, selectedCalendarBean);
                    startActivity(intent);
                } else {
                    intent = new Intent(getActivity(), LoginActivity.class);
                    startActivity(intent);
                }
                break;
        }
    }

    /**
     * A login counts only when a LoginModel is stored and both its token and user id are
     * non-empty; unlike PersonalCenterFragment.checkLogin, no toast is shown.
     */
    private boolean checkLogin() {
        LoginModel loginModel = SharePreferenceUtil.getLoginInfo();
        if (loginModel == null || loginModel.getToken().equals("") || loginModel.getUserId().equals("")) {
            return false;
        } else {
            return true;
        }

    }
}
