package com.sun.jpro.vjbeans.dbaccess;

import sunw.io.Serializable;

/**
 * One column term of a statement: name, SQL type code, value text and operator.
 */
public class ColItemAll implements Serializable {

  // ColItemAll Object used for storing information from execute a stmt about and for constructing new
  // statement with the same info.
  // This object includes all the parts of an sql statement including the operator e.g. (= or <, or Like)


  static final long serialVersionUID = -7937603515497060522L;

  private String ColName;
  private Integer ColType;
  private String ColVal;
  /**
   * Operator such as "=", "<" or "Like"; convDBMsg2ColItemAll always leaves it empty.
   */
  private String ColOper;

  public ColItemAll() {
  }

  public ColItemAll(String name, Integer type, String inputVal, String operator) {

    ColName = name;
    ColType = type;
    ColVal = inputVal;
    ColOper = operator;
  }

  public void setColName(String name) {
    ColName = name;
  }

  public void setColType(Integer type) {
    ColType = type;
  }

  public void setColValue(String value) {
    ColVal = value;
  }

  public void setColOperator(String operator) {
    ColOper = operator;
  }

  public String getColName() {
    return ColName;
  }

  public Integer getColType() {
    return ColType;
  }

  public String getColValue() {
    return ColVal;
  }

  public String getColOperator() {
    return ColOper;
  }
}
