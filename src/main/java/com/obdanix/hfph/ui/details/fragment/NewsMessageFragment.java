package com.obdanix.hfph.ui.details.fragment;

/**
 * 楼盘动态里的楼盘资讯列表；数据由HouseNewsActivity通过setList交给本页，不另发请求
 */
public class NewsMessageFragment extends NewsGuideFragment {
}
