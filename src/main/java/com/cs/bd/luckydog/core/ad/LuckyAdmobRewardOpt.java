/*
 * Wraps the framework's Admob reward option so that the first getLinker call also applies the
 * linker's close-callback fix, using the application context and the Audience Network activity
 * class.
 */
package com.cs.bd.luckydog.core.ad;

import com.facebook.ads.AudienceNetworkActivity;

import flow.frame.Frame;
import flow.frame.ad.opt.admob.AdmobRewardLinker;
import flow.frame.ad.opt.admob.AdmobRewardOutOpt;
import flow.frame.util.ContextUtil;

/**
 * 首次获取 linker 时修复 admob 的 close 回调
 */
public class LuckyAdmobRewardOpt extends AdmobRewardOutOpt {

	private boolean onceFixed;

	@Override
	public AdmobRewardLinker getLinker() {
		AdmobRewardLinker linker = super.getLinker();

		// The flag is set after the try block, so the fix is tried at most once per instance even
		// when it throws; a failure is only printed.
		if (!onceFixed) {
			try {
				linker.fixCloseCallback(TAG, ContextUtil.getApplication(Frame.getInstance().getContext()), AudienceNetworkActivity.class);
			} catch (Throwable t) {
				t.printStackTrace();
			}
			onceFixed = true;
		}
		return linker;
	}
}
