/*
 * Response carrying the list of tags as data, without paging.
 */
package com.garnoren.model.domain;

import com.garnoren.model.Tag;

import java.util.List;

/**
 * 标签列表响应.
 */
public class TagListResponse extends BaseResponse {
	private static final long serialVersionUID = 1L;

	public List<Tag> data;
}
