/*
 * Read-only work details held as three strings: company name, industry code and job title.
 */
package com.belbezo.guest.android.model;

public class ProfessionalPreferences
{
    private String companyName;
    private String industryCode;
    private String jobTitle;

    public String getCompanyName()
    {
        return companyName;
    }

    public String getIndustryCode()
    {
        return industryCode;
    }

    public String getJobTitle()
    {
        return jobTitle;
    }
}
