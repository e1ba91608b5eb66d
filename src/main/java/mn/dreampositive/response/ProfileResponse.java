/*
 * Holds a user's profile: identity and contact fields, salary figures for the current month and
 * the two before it, each with a month name and day, then totals and personal details. Every value
 * is a string. Address, district and city start empty rather than null.
 */
package mn.dreampositive.response;

public class ProfileResponse extends BaseResponse{
    public String username;
    public String name;
    public String surname;
    public String avatar;
    public String phone;
    public String email;

    public String now_salary;

    public String month_salary;
    public String month_name;
    public String month_day;
    public String prev_month_salary;
    public String prev_month_name;
    public String prev_month_day;
    public String prev_prev_month_salary;
    public String prev_prev_month_name;
    public String prev_prev_month_day;

    public String activity;
    public String total_salary;
    public String position;
    public String gold;
    public String entered;
    public String salary_date;
    public String DOB;
    public String gender;
    public String address = "";
    public String district = "";
    public String city = "";

    /**
     * These point fields follow the same layout as the salary fields: a total, a current value and
     * three monthly slots.
     */
    public String total_pt;
    public String now_pt;
    public String month_pt;
    public String prev_month_pt;
    public String prev_prev_month_pt;

}
