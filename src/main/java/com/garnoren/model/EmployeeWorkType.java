/*
 * Holds one process-wide draft of work-order details entirely in static fields, with static
 * getters and setters. The details cover employer contact, work type, chosen employee, service
 * type, daily hours, live-in option, address ID and weekdays. Every caller reads and writes the
 * same single copy, and values persist until they are overwritten. Serializable does not carry
 * static fields, so serializing an instance saves none of this data.
 */
package com.garnoren.model;

import java.io.Serializable;
import java.util.List;

public class EmployeeWorkType implements Serializable {

    /**
     * Like every String and List field here, this stays null until its setter is called.
     */
    public static String employer_name;

    public static String getEmployer_name() {
		return employer_name;
	}

	public static void setEmployer_name(String employer_name) {
		EmployeeWorkType.employer_name = employer_name;
	}

	public static String employer_phone;

	public static String getEmployer_phone() {
		return employer_phone;
	}
 
	public static void setEmployer_phone(String employer_phone) {
		EmployeeWorkType.employer_phone = employer_phone;
	}

	public static String employer_address;

	public static String getEmployer_address() {
		return employer_address;
	}
 
	public static void setEmployer_address(String employer_address) {
		EmployeeWorkType.employer_address = employer_address;
	}
	
    public static  String worktype_name;

    public static String getWorktype_name() {
		return worktype_name;
	}

	public static void setWorktype_name(String worktype_name) {
		EmployeeWorkType.worktype_name = worktype_name;
	}

	/**
	 * Int fields such as this read 0 until they are set.
	 */
	public static int employee_id;

	public static int getEmployee_id() {
		return employee_id;
	}

	public static void setEmployee_id(int employee_id) {
		EmployeeWorkType.employee_id = employee_id;
	}

	public static  String employee_name;

	public static String getEmployee_name() {
		return employee_name;
	}

	public static void setEmployee_name(String employee_name) {
		EmployeeWorkType.employee_name = employee_name;
	}

	/**
     * 服务范畴类别 日工 钟点工（制定星期） 月嫂(印证 2-5星期之间)
     */
    public static int type;

    public static int getType() {
		return type;
	}

	public static void setType(int type) {
		EmployeeWorkType.type = type;
	}

	/**
     * 单日工作开始时间
     */
    public static String start_time;

    public static String getStart_time() {
		return start_time;
	}

	public static void setStart_time(String start_time) {
		EmployeeWorkType.start_time = start_time;
	}

	/**
     * 单日工作结束时间
     */
    public static String end_time;

    public static String getEnd_time() {
		return end_time;
	}

	public static void setEnd_time(String end_time) {
		EmployeeWorkType.end_time = end_time;
	}

	/**
     * 住家选项
     */
    public static int in_home;

    public static int getIn_home() {
		return in_home;
	}

	public static void setIn_home(int in_home) {
		EmployeeWorkType.in_home = in_home;
	}

	public static int address_id;

	public static int getAddress_id() {
		return address_id;
	}

	public static void setAddress_id(int address_id) {
		EmployeeWorkType.address_id = address_id;
	}

	/**
     * 每周工作日期
     */
    public static List<String> week_set;

    public static List<String> getWeek_set() {
		return week_set;
	}

	/**
	 * The given list reference is stored as is, so later changes to the caller's list show up
	 * here.
	 */
	public static void setWeek_set(List<String> week_set) {
		EmployeeWorkType.week_set = week_set;
	}
}
