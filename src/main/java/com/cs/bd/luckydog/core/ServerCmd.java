package com.cs.bd.luckydog.core;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;

/**
 * server 的交互指令
 */
@Retention(RetentionPolicy.SOURCE)
public @interface ServerCmd {
    /**
     * 未知
     */
    int UNKNOWN = -1;
    /**
     * 准备
     */
    int PREPARE = 0;
    /**
     * 显示 luckyDog 入口
     */
    int SHOW_SLOT = 1;
    /**
     * 打开详情界面
     */
    int OPEN_DETAIL = 2;
    /**
     * 打开提现界面
     */
    int OPEN_CASH_OUT = 3;
    /**
     * 打开礼品卡界面
     */
    int OPEN_GIFT_CARD = 4;
    /**
     * 设置来自信息流
     */
    int SET_FROM_INFO_FLOW = 5;
    /**
     * 上传统计
     */
    int UP_STATISTICS = 6;
}
