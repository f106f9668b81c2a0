package com.garnoren.model;

import java.io.Serializable;

/**
 * 订单模型
 * 
 */
public class Order implements Serializable {

	private static final long serialVersionUID = 1L;
	public int id;
	
	/**
	 * 服务范畴类别 印证 1 / 日工 2/通用钟点工 (按日计价) 3/专业钟点工(按次计价)
	 */
	public int type;
	
	public String type_txt;
	
	/**
	 * 省份ID
	 */
	public int service_prov;
	
	/**
	 * 县市ID
	 */
	public int service_city;
	
	/**
	 * 地区/区ID
	 */
	public int service_area;
	
	/**
	 * 服务地址
	 */
	public String service_address;

	/**
	 * 订单状态（1显示待确认，2,3显示待付款，4,5 显示 服务中，6 显示 已完成，
	 * 7,8 显示 待点评，9,10 显示 交易取消）
	 */
	public int status;

	/**
	 * 订单状态 待确认,待付款,待服务,服务中,已停止,待评价,已完成
	 */
	public String status_txt;

	/**
	 * 下单时间
	 */
	public long create_at;

	/**
	 * 下单人姓名
	 */
	public String employer_name;

	/**
	 * 下单人电话
	 */
	public String employer_phone;

	/**
	 * 是否可评价
	 */
	public int is_marking;

	/**
	 * 服务人员
	 */
	public Employee employee;

	/**
	 * 线上订单推荐店铺信息
	 */
	public Shop shop;

	/**
	 * 家政人员店铺
	 */
	public Eshop eshop;

	/**
	 * 工作开始时间
	 */
	public String work_start_time;
	
	/**
	 * 工作结束时间
	 */
	public String work_end_time;
	
	/**
	 * 家政需求Id
	 */
	public String demands_id;
	
	/**
	 * 预计服务费用
	 */
	public String demands_money;
	
	/**
	 * 总金额
	 */
	public String pay_money;
	
	/**
	 * 支付标识 ,1未付款,2待支付(支付超时时,2 不支付，反之)
	 */
	public int pay_status;
	
	public String pay_status_txt;
	
	/**
	 * 是否需要付款
	 */
	public boolean need2pay;

	/**
	 * 是否住家
	 */
	public int in_home;
	
	/**
	 * 每周工作天数  每周上几天班
	 */
	public String working_day;
}
