/*
 * Contract with two queries returning string lists, one keyed by a name.
 */
package com.alipay.test.ui.core;

import java.util.List;

public interface ITestCasePlanQuery {
    public List<String> queryTestPlanList();
    public List<String> queryPlanCaseName(String name);
}
