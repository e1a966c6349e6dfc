/*
 * Shows each order as a swipeable page. instantiateItem derives a status text and a renting flag,
 * inflates one of two layouts, fills logo, name, category and status, and opens the order detail
 * page on tap. Renting pages also start a countdown, which is kept by page position so that
 * destroyItem can cancel it when the page is dropped.
 */
package com.gallafen.zuhao.ui.user.adapter;

import android.content.Context;
import android.os.CountDownTimer;
import android.util.ArrayMap;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.viewpager.widget.PagerAdapter;

import com.gallafen.base.utils.StringUtils;
import com.gallafen.base.utils.TimeUtils;
import com.gallafen.library.imageloader.ImageLoader;
import com.gallafen.library.uikit.widget.ProgressImageView;
import com.gallafen.zuhao.R;
import com.gallafen.zuhao.activity.WebLauncher;
import com.gallafen.zuhao.common2.LogUtil;
import com.gallafen.zuhao.manager.AppConfigCache;
import com.gallafen.zuhao.init.stat.ClickTracker;
import com.gallafen.zuhao.third.mtop.pojo.user.OrderInfoBean;
import com.gallafen.zuhao.ui.user.model.OrderStatusEnum;

import java.util.List;

public class OrderViewPagerAdapter extends PagerAdapter {

  private Context context;
  private List<OrderInfoBean.OrderInfo> orders;
  private boolean isSeller;
  /**
   * Holds the running timers keyed by page position; an entry exists only while a renting page is
   * instantiated.
   */
  private ArrayMap<Integer, CountDownTimer> countDownTimers;

  public OrderViewPagerAdapter(Context context, List<OrderInfoBean.OrderInfo> orders,
      boolean isSeller) {
    this.context = context;
    this.orders = orders;
    this.isSeller = isSeller;
    countDownTimers = new ArrayMap<>();
  }

  @Override public void destroyItem(ViewGroup container, int position, Object view) {
    container.removeView((View) view);
    try {
      if (countDownTimers != null && countDownTimers.get(position) != null) {
        countDownTimers.get(position).cancel();
        countDownTimers.remove(position);
      }
    } catch (Exception e) {
      LogUtil.logException(e);
    }
  }

  @Override public int getCount() {
    return orders.size();
  }


  @NonNull @Override public Object instantiateItem(@NonNull ViewGroup container, final int position) {
    OrderInfoBean.OrderInfo order = orders.get(position);
    // Stays empty when the order is null or its parentState has no OrderStatusEnum match, and then
    // the layout's own status text is left unchanged.
    String text = "";
    boolean isRenting = false;
    if (order!=null){
      // An after-sale child state (1 or 2) overrides the parent state and never uses the renting
      // layout.
      if (order.chlidState==1||order.chlidState==2){
        isRenting=false;
        text="售后中";
      }else{

        OrderStatusEnum orderStatus = OrderStatusEnum.getEnum(order.parentState);
        if (orderStatus!=null){
          // Status 2 is the only one that selects the renting layout; sellers still see the enum
          // description while buyers get a fixed label.
          if (orderStatus.getStatus()==2){
            isRenting  =true;
            if (isSeller){
              text = orderStatus.getDesc();
            }else{
              text = "租用中";
            }
          }else{
            text=orderStatus.getDesc();
          }
        }
      }
    }

    final View view;
    if (isRenting) {
      view = LayoutInflater.from(context).inflate(R.layout.item_order_renting, null);
    } else {
      view = LayoutInflater.from(context).inflate(R.layout.item_order_others, null);
    }
    if (order != null) {
      ImageView iv_logo;
      if (isRenting) {
        iv_logo = view.findViewById(R.id.iv_goods_logo);
      } else {
        iv_logo = view.findViewById(R.id.iv_goods_logo);
      }
      ImageLoader.loadImage(order.gameLogoUrl, R.mipmap.ic_launcher_round,
          R.mipmap.ic_launcher_round, iv_logo);
      TextView tv_status = view.findViewById(R.id.tv_status);
      TextView tv_goods_name = view.findViewById(R.id.tv_goods_name);
      TextView tv_goods_area = view.findViewById(R.id.tv_goods_area);
      if (StringUtils.isNotEmpty(text)) {
        tv_status.setText(text);
      }
      tv_goods_name.setText(order.goodsName);
      bindGameCategory(order, tv_goods_area);
      if (isRenting) {
        // Must run only on the renting layout, since startCountDown reads its logo view as a
        // ProgressImageView.
        startCountDown(view, position, order);
      }

      view.setOnClickListener(new View.OnClickListener() {
        @Override public void onClick(View v) {
          // Reads the order again from the list by the captured position, and adds a seller or
          // buyer flag to a detail URL built on the configured web domain.
          WebLauncher.openUrl(String.format("%s/orderDetail?orderId=%s&status=%s",
              AppConfigCache.getConfig(context).zu_web_domain, orders.get(position).orderCode,
              isSeller ? "seller" : "buyer"));

          ClickTracker.sendPage(true, "my_order_Shortcutzone", !isSeller ? "buyer" :"seller",
              order.orderCode,
              "parentState=" + order.parentState + "-chlidState=" + order.chlidState);
        }
      });
    }
    container.addView(view);
    return view;
  }

  private void startCountDown(View view, int position, final OrderInfoBean.OrderInfo order) {
    final TextView tv_rest_time = view.findViewById(R.id.tv_rest_time);
    ProgressImageView iv_logo = view.findViewById(R.id.iv_goods_logo);
    iv_logo.setProgress(
        TimeUtils.getRemainingRatio(order.beginTime, order.finshTime, order.orderLeftTime));
    // Counts the remaining rental time down once per second
    CountDownTimer countDownTimer = new CountDownTimer(300000, 1000) {
      @Override public void onTick(long millisUntilFinished) {
        // Decrements the shared bean itself, so a page rebuilt for the same order resumes from the
        // reduced value; the text stops updating once the value drops below zero.
        order.orderLeftTime -= 1000;
        if (order.orderLeftTime >= 0) {
          tv_rest_time.setText(TimeUtils.formatRemainingTime(order.orderLeftTime));
        }
      }

      @Override public void onFinish() {
        if (order.orderLeftTime > 0) start();
      }
    }.start();
    countDownTimers.put(position, countDownTimer);
  }

  private void bindGameCategory(OrderInfoBean.OrderInfo order, TextView tv_goods_area) {
    String gameCategory = order.gameCategoryName;
    if (StringUtils.isEmpty(gameCategory)) return;

    // Keeps only the last two path segments: "A/B/C" shows "B | C", while a value with no slash,
    // such as "A", is shown as given.
    String[] arr = gameCategory.trim().split("/");

    String showText = "";
    if (arr.length >= 2) {
      showText = arr[arr.length - 2] + " | " + arr[arr.length - 1];
    } else {
      showText = gameCategory;
    }
    tv_goods_area.setText(showText);
  }

  @Override public boolean isViewFromObject(@NonNull View view, @NonNull Object object) {
    // instantiateItem returns the inflated view itself as the page key, so an identity comparison
    // is enough.
    return view == object;
  }
}
