/*
 * Holds a chosen math function code and up to two operands, and evalExpr applies that function
 * with java.lang.Math to give one double. The range of the code tells how many operands matter, so
 * noArgs and oneArg let a caller decide which of xVal and yVal to ask for. Call setFunction before
 * evalExpr unless the default function is wanted.
 */
package com.sun.jpro.vj.components.math;

import sunw.io.Serializable;

//===================================================================
//
// ourMath-=-=-=-=-
//
//===================================================================
public class ourMath implements Serializable
{
  static final long serialVersionUID = 7540246412857056017L;

  /**
   * A new instance evaluates to a random number in [0.0, 1.0) until setFunction picks another
   * code.
   */
  private int   function = ourMath.RANDOM;
  private double xVal;
  private double yVal;

  // codes below 1000 take one argument, codes from 1000 take two,
  // codes from 2000 take none
  private static final int      ABS = 0;
  private static final int      ACOS = 1;
  private static final int      ASIN = 2;
  private static final int      ATAN = 3;
  private static final int      ATAN2 = 1004;
  private static final int      CEIL = 5;
  private static final int      COS = 6;
  private static final int      E = 2007;
  private static final int      EXP = 8;
  private static final int      FLOOR = 9;
  private static final int      IEEEREMAINDER = 1010;
  private static final int      LOG = 11;
  private static final int      MAX = 1012;
  private static final int      MIN = 1013;
  private static final int      POW = 1014;
  private static final int      PI = 2015;
  private static final int      RANDOM = 2016;
  private static final int      RIND = 17;
  private static final int      ROUND = 18;
  private static final int      SIN = 19;
  private static final int      SQRT = 20;
  private static final int      TAN = 21;

  public int  getFunction()
  {
    return function;
  }

  public void setFunction(int f)
  {
    function = f;
  }

  public boolean  noArgs()
  {
    // True for E, PI and RANDOM, whose results ignore both xVal and yVal.
    return function >= 2000;
  }

  public boolean oneArg()
  {
    // A code from 1000 to 1999 makes both this and noArgs false, which is how a caller spots the
    // two-operand functions ATAN2, IEEEREMAINDER, MAX, MIN and POW.
    return function < 1000;
  }

  public void setXval(double  x)
  {
    xVal = x;
  }

  public double getXval()
  {
    return xVal;
  }

  public void setYval(double  y)
  {
    yVal = y;
  }

  public double getYval()
  {
    return yVal;
  }

  public double evalExpr()
  {
    // Any code not matched below falls through the switch and leaves this at 0.0.
    double  val = 0.0;

    switch (function)
    {
      case ABS:
        // Shifting left by one drops the sign bit, and the unsigned shift back brings in a zero,
        // so only the sign is cleared: -2.5 becomes 2.5 and -0.0 becomes 0.0.
        val = Double.longBitsToDouble((Double.doubleToLongBits(xVal) << 1)
                               >>> 1);
        break;

      case ACOS:
        val = Math.acos(xVal);
        break;

      case ASIN:
        val = Math.asin(xVal);
        break;

      case ATAN:
        val = Math.atan(xVal);
        break;

      case ATAN2:
        // xVal goes in the first slot, so with xVal 1.0 and yVal 0.0 the result is PI/2, the angle
        // of the point (yVal, xVal).
        val = Math.atan2(xVal, yVal);
        break;

      case CEIL:
        val = Math.ceil(xVal);
        break;

      case COS:
        val = Math.cos(xVal);
        break;

      case E:
        val = Math.E;
        break;

      case EXP:
        val = Math.exp(xVal);
        break;

      case FLOOR:
        val = Math.floor(xVal);
        break;

      case IEEEREMAINDER:
        val = Math.IEEEremainder(xVal, yVal);
        break;

      case LOG:
        val = Math.log(xVal);
        break;

      case MAX:
        val = Math.max(xVal, yVal);
        break;

      case MIN:
        val = Math.min(xVal, yVal);
        break;

      case POW:
        val = Math.pow(xVal, yVal);
        break;

      case PI:
        val = Math.PI;
        break;

      case RANDOM:
        val = Math.random();
        break;

      case RIND:
        val = Math.rint(xVal);
        break;

      case ROUND:
        // Math.round on a double yields a long that is widened back to double, so 2.5 rounds to
        // 3.0 and -2.5 to -2.0, while rint above gives 2.0 and -2.0.
        val = Math.round(xVal);
        break;

      case SIN:
        val = Math.sin(xVal);
        break;

      case SQRT:
        val = Math.sqrt(xVal);
        break;

      case TAN:
        val = Math.tan(xVal);
        break;
    }

    return val;
  }

}
