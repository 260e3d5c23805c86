/*
 * Groups a user's title, first and last name, birth date, mobile number, email, gender and city as
 * private fields; the class declares no methods.
 */
package com.belbezo.guest.android.model;

import java.util.Date;

public class User {
    private String title;
    private String firstName;
    private String lastName;
    private Date dob;
    private String mobileNo;
    private String email;
    private String gender;
    private String city;
}
