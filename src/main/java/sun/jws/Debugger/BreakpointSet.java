/*
 * Holds every condition set at one code location: the pc, the original opcode the trap replaced,
 * the class, and a type code (1 normal, 2 one-shot, 3 conditional). Conditions are
 * BreakpointCondition entries, matched by condition string through StringUtils.streq.
 */
package sun.jws.Debugger;

import java.util.Vector;

import sun.jws.util.StringUtils;

//----------------------------------------------------------------------

//	BreakpointSet:  sets of breakpoints, possibly many 
//		breakpoints for a single location.
//
//----------------------------------------------------------------------


class BreakpointSet implements AgentConstants {

	int pc;
	int opcode;
	Class clazz;
	int type;
	Vector conditions;

	BreakpointSet(int pc, int opcode, Class objClass, int type, 
			int stopAfter, String condition) {
		this.pc = pc;
		this.opcode = opcode;
		this.clazz = objClass;
		this.type = type;

		conditions = new Vector();
		// An entry is stored only when there is a hit count or a condition, so a plain breakpoint
		// (stopAfter 0, condition null) starts with an empty list.
		if (stopAfter > 0 || condition != null) {
			BreakpointCondition bpCond;
			bpCond = new BreakpointCondition(stopAfter, condition);
			conditions.addElement(bpCond);
		}
	}

	void setUnconditional() {
		type = 1;	// normal
	}

	void addCondition(int stopAfter, String cond) {
		BreakpointCondition bpCond;
		// Adding any condition makes the whole set conditional, even one created as one-shot.
		type = 3;	// conditional
		bpCond = new BreakpointCondition(stopAfter, cond);
		conditions.addElement(bpCond);
	}

	void removeCondition(String cond) {
		int size = conditions.size();
		for (int i = 0; i < size; i++) {
			BreakpointCondition bpCond;
			bpCond = (BreakpointCondition) conditions.elementAt(i);
			if (StringUtils.streq(bpCond.condition, cond) == true) {
				// Only the first entry with an equal condition is removed, whatever its stopAfter;
				// the break also keeps the loop off the shrunken list.
				conditions.removeElement(bpCond);
				break;
			}
		}
	}

	/**
	 * Both fields must match: (5, "x>1") does not match an entry (0, "x>1").
	 */
	boolean conditionExists(int stopAfter, String cond) {
		int size = conditions.size();
		for (int i = 0; i < size; i++) {
			BreakpointCondition bpCond;
			bpCond = (BreakpointCondition) conditions.elementAt(i);
			if (stopAfter == bpCond.stopAfter &&
					StringUtils.streq(bpCond.condition, cond)) {
				return (true);
			}
		}
		return (false);
	}

	int conditionCount() {
		return conditions.size();
	}

	Vector getConditions() {
		return conditions;
	}

	public String toString() {
		String typeStr = null;
		// An unlisted type leaves typeStr null, printed as "null".
		switch (type) {
			case 1:
				typeStr = "normal";
				break;
			case 2:
				typeStr = "oneshot";
				break;
			case 3:
				typeStr = "conditional";
				break;
		}

		String str = "bkpt: pc=" + pc + ", opcode=" + opcode + ", type=" + 
			typeStr + ", conditions=";
		for (int i = 0; i < conditions.size(); i++) {
			str += (BreakpointCondition) conditions.elementAt(i);
			str += ", ";
		}
		return (str);
	}
}
