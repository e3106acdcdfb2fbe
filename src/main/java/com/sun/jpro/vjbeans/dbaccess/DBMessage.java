/*
 * Carries one column's name, display label and value between the data-access code and its callers,
 * keeping the value both as an object and as text. setTextValue stores the same string in both
 * forms, while setValue keeps the object and derives the text with toString, so the two getters
 * stay consistent whichever setter ran last.
 */
package com.sun.jpro.vjbeans.dbaccess;

import sunw.io.Serializable;

public class DBMessage implements Serializable {

    static final long serialVersionUID = -9085070537263714213L;

  private String columnName;
  private String labelName;
  private String textValue;
  private Object valueObject;

  public DBMessage(String columnName, String labelName, String textValue) {
    this.setColumnName(columnName);
    this.setLabelName(labelName);
    this.setTextValue(textValue);
  }

  public DBMessage(String columnName, String labelName, Object value) {
    this.setColumnName(columnName);
    this.setLabelName(labelName);
    this.setValue(value);
  }

  public Object clone() {
    // Rebuilds from the stored object, so the copy's text is re-derived from it.
    return new DBMessage(this.columnName,this.labelName,this.valueObject);
  }


  public String getColumnName() {
    return columnName;
  }

  public void setColumnName(String columnName) {
    this.columnName = columnName;
  }

  public String getLabelName() {
    return labelName;
  }

  public void setLabelName(String labelName) {
    this.labelName = labelName;
  }

  public String getTextValue() {
    return textValue;
  }

  public void setTextValue(String textValue) {
    this.textValue = textValue;
    this.valueObject = (Object)textValue;
  }

  public Object getValue() {
    return valueObject;
  }

  public void setValue(Object value) {
    // A null value clears both the object and the text.
    if (value == null) {
      this.valueObject = value;
      this.textValue = (String)value;
    }else {
      this.valueObject = value;
      if (value instanceof String) {
	this.textValue = (String)value;
      } else
	this.textValue = value.toString();
    }
   }

  public String toString() {
    // Null fields print as the word null, one field per line.
    String cn = getColumnName();
    if (cn == null) cn = "null";
    String ln = getLabelName();
    if (ln == null) ln = "null";
    String tn = getTextValue();
    if (tn == null) tn = "null";

StringBuffer sb = new StringBuffer();
    return sb.append("ColumnName = (").append(cn).append(")\n").
      append("LabelName = (").append(ln).append(")\n").
      append("TextValue = (").append(tn).append(")").toString();
  }
}
