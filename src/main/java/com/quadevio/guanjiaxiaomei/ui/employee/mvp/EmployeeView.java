/*
 * View callbacks for the employee screen: loading and error come from ILCEView, plus the fetched
 * list.
 */
package com.quadevio.guanjiaxiaomei.ui.employee.mvp;

import com.quadevio.guanjiaxiaomei.data.base.ILCEView;
import com.quadevio.guanjiaxiaomei.data.entitys.selcted.EmployeeVO;

public interface EmployeeView extends ILCEView {

	void getEmployeeList(EmployeeVO employeeVO);

}
