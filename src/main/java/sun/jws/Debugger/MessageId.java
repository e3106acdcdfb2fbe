/*
 * Integer codes for messages between host and agent. Agent-to-host codes are 1 to 23 and
 * host-to-agent codes start at 100, so the two directions never share a value. Both ends must
 * agree on every number, so changing one breaks the protocol. As interface fields, all are
 * implicitly public static final.
 */
package sun.jws.Debugger;

/**
 * Types of messages sent back and forth between host and agent.
 */

interface MessageId {

  /**
   * AGENT_VERSION has the same value as MSG_QUIT_DEBUGGEE; only the constant name tells them
   * apart.
   */
  public final static int AGENT_VERSION           =     1;

  // -- Agent to host messages

  public final static int MSG_QUIT_DEBUGGEE            =  1;
  /**
   * Agent-to-host codes skip 12 to 14 and 19, so code that indexes by message value must allow for
   * the gaps.
   */
  public final static int MSG_BREAKPOINT_HIT           =  2;
  public final static int MSG_BREAKPOINT_SET           =  3;
  public final static int MSG_BREAKPOINT_CLEARED       =  4;
  public final static int MSG_DEBUGGEE_MESSAGE	       =  5;
  public final static int MSG_EXCEPTION_THROWN         =  6;
  public final static int MSG_THREAD_DEATH             =  7;
  public final static int MSG_THREAD_GROUP_INFO        =  8;
  public final static int MSG_STACK_DUMP	       =  9;
  public final static int MSG_STACK_FRAME	       = 10;
  public final static int MSG_EVALUATION	       = 11;
  public final static int MSG_EXCEPTIONS_LIST          = 15;
  public final static int MSG_DEBUGGEE_EXCEPTION_MESSAGE =16;
  public final static int MSG_THREAD_GROUP_LIST         =17;
  public final static int MSG_TOPLEVEL_LIST		=18;
  public final static int MSG_FIELD_INFO                =20;
  public final static int MSG_SYNCHRONIZED		=21;
  public final static int MSG_DEBUGGEE_MESSAGE_POPUP	=22;
  public final static int MSG_RESEND_BREAKPOINTS        =23;

  // -- Host to agent  messages

  public final static int MSG_SHUTDOWN		   =100;
  /**
   * Host-to-agent codes skip 110, 120, 121, 126, 129 and 130.
   */
  public final static int MSG_STOPAT		   =101;
  public final static int MSG_STOPIN		   =102;
  public final static int MSG_CLEAR_BREAKPOINT  =  103;
  public final static int MSG_STOPAT_SOURCE         =104;
  public final static int MSG_GET_THREAD_GROUPS     =105;
  public final static int MSG_RESTART		   =106;
  public final static int MSG_RESUME_ALL	   	   =107;
  public final static int MSG_SUSPEND_ALL		         =108;
  public final static int MSG_GET_EXCEPTIONS      =      109;
  public final static int MSG_EXPAND_THREAD               =111;
  public final static int MSG_SUSPEND_THREAD              =112;
  public final static int MSG_RESUME_THREAD               =113;
  public final static int MSG_STEP_INTO              =	  114;
  public final static int MSG_STEP_OVER		      = 115;
  public final static int MSG_EXPAND_FRAME            = 116;
  public final static int MSG_EVALUATE		      = 117;
  public final static int MSG_ASSIGN                  = 118;
  public final static int MSG_SET_EXCEPTION_HANDLING  = 119;
  public final static int MSG_LOAD_CLASS              = 122;
  public final static int MSG_RUN                     = 123;
  public final static int MSG_LOAD_EXCEPTION_CLASS     =124;
  public final static int MSG_EXPAND_THREAD_GROUP      =125;
  public final static int MSG_EXPAND_FIELD_INFO      =   127;
  public final static int MSG_DUMP_THREADS           =   128;
  public final static int MSG_SYNCHRONIZE            =   131;
  public final static int MSG_BREAKPOINT_HIT_DONE    =   132;
}
