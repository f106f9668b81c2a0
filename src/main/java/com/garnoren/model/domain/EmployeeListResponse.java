/*
 * Response carrying one page of employees in data, with the paging details in _page, beside status
 * and message.
 */
package com.garnoren.model.domain;

import com.garnoren.model.Employee;
import com.garnoren.model.PageInfo;

import java.util.List;

/**
 * 家政人员列表响应.
 */
public class EmployeeListResponse extends BaseResponse {
	private static final long serialVersionUID = 1L;

	public List<Employee> data;

	public PageInfo _page;
}
