/*
 * One maintenance plan item: project name and first service mileage, both as strings.
 */
package com.obbelio.qdzr.bean;

/**
 * 保养计划项目（MaintenInfoById 的 maintainInfo.list）
 */
public class PlanUpkeep {

    private String ProjectName;
    private String FirstMaintenMiles;

    public String getFirstMaintenMiles() {
        return FirstMaintenMiles;
    }

    public String getProjectName() {
        return ProjectName;
    }
}
