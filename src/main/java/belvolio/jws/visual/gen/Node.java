/*
 * Parses a nested list description of a component into a tree in which each node holds a type, a
 * name, attributes keyed by name, and child nodes. The three-argument constructor passes its
 * contents to parseContents, which reads type, name and value triples into attributes and returns
 * the value of a "child list" entry. parseChildren then reads that string as triples of child
 * type, name and contents, and builds each child the same way. printTree writes the tree to
 * standard output, using an indent depth kept in a static counter that all nodes share.
 */
package belvolio.jws.visual.gen;

import java.util.Enumeration;
import java.util.Hashtable;
import java.util.NoSuchElementException;
import java.util.Vector;

import belvolio.jws.visual.rt.base.Attribute;
import belvolio.jws.visual.rt.base.Global;
import belvolio.jws.visual.rt.type.ListParser;
import belvolio.jws.visual.rt.type.ParseException;

/**
 * A hierarchical parsed representation of a component.
 */

class Node {
  private String type;
  private String name;
  private Hashtable attributes;
  private Vector children;
  /**
   * Static, so one depth serves every node; printTree balances each incrIndent with a decrIndent
   * so the depth ends where it began.
   */
  private static int indentLevel;

  public Node() {
    attributes = new Hashtable();
    children = new Vector();
  }

  public Node(String type, String name) {
    this();
    // Strip off java.awt package prefix
    int len = type.length();
    // "java.awt.Button" (length 15) becomes "Button"; the bare prefix "java.awt." (length 9) fails
    // the len > 9 test and is kept.
    if (len > 9 && type.substring(0,9).equals("java.awt.")) {
      type = type.substring(9);
    }
    this.type = type;
    this.name = name;
  }

  public Node(String type, String name, String contents) {
    this(type, name);
    // A null result means no child list entry was present, so the node is left with no children.
    String childstr = parseContents(contents);
    if (childstr != null) {
      parseChildren(childstr);
    }
  }

  public String getType() {
    return type;
  }

  public String getName() {
    return name;
  }

  public Attribute getAttribute(String name) {
    return (Attribute)attributes.get(name);
  }

  public Enumeration children() {
    return children.elements();
  }

  public Enumeration attributes() {
    return attributes.keys();
  }

  // Returns a string of children, if present
  public String parseContents(String str) {
    String childstr = null;
    String value, name, type;

    Enumeration e = ListParser.getListElements(str, 3);
    while (e.hasMoreElements()) {
      value = null;
      name = null;
      type = null;
      try {
	type = (String) e.nextElement();
	name = (String) e.nextElement();
	value = (String) e.nextElement();
      } catch (NoSuchElementException e1) {
	String nl = Global.newline();
	throw new ParseException
	  (nl + "    Incomplete attribute line:" +
	   nl + "      type = " + type +
	   nl + "      name = " + name +
	   nl + "      value = " + value);
      }

      // If more than one child list entry appears, only the last one is kept.
      if (type.equals("child") && name.equals("list")) {
	/* Don't add the child list to attributes table */
	childstr = value;
      } else {
	type = QuickGen.fixType(type); // in case of old types
	Attribute attr = new Attribute(name, type, null, 0);
	attr.setValue(QuickGen.convertType(type, value));
	// A repeated attribute name replaces the earlier attribute.
	attributes.put(name,attr);
      }
    }
    
    return childstr;
  }

  public void parseChildren(String str) {
    String value = null, name = null, type = null;

    Enumeration e = ListParser.getListElements(str, 3);
    while (e.hasMoreElements()) {
      value = name = type = null;
      try {
	type = (String) e.nextElement();
	name = (String) e.nextElement();
	value = (String) e.nextElement();
      } catch (NoSuchElementException ex) {
	String nl = Global.newline();
	throw new ParseException
	  (nl + "    Incomplete attribute manager line:" +
	   nl + "      type = " + type +
	   nl + "      name = " + name +
	   nl + "      value = " + value);
      }

      // Each child's value is its own contents string, so this recurses through the constructor to
      // any nesting depth.
      children.addElement(new Node(type, name, value));
    }
  }

  /*** Prints the tree to standard output. ***/
  public void printTree() {
    indent(); 
    System.out.println(type+" "+name+" {");
    incrIndent();
    // Hashtable key order is unspecified, so attribute lines print in no fixed order.
    Enumeration e = attributes.keys();
    while (e.hasMoreElements()) {
      String key = (String) e.nextElement();
      Attribute attr = (Attribute) attributes.get(key);
      indent();
      System.out.println(attr.getType()+" "+
			 attr.getName()+" "+ attr.getValue());
    }
    if (children.size() > 0) {
      indent();
      System.out.println("child list {");
      incrIndent();
      e = children.elements();
      while (e.hasMoreElements()) {
	Node child = (Node) e.nextElement();
	child.printTree();
      }
      decrIndent();
      indent();
      System.out.println("}");
    }
    decrIndent();
    indent();
    System.out.println("}");
  }

  private void incrIndent() { ++indentLevel; }
  private void decrIndent() { --indentLevel; }
  private void indent() {
    for (int i=0; i < indentLevel; i++) System.out.print("  ");
  }

}
