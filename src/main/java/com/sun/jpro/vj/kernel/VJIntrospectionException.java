package com.sun.jpro.vj.kernel; public class VJIntrospectionException extends Exception { public VJIntrospectionException(){} public VJIntrospectionException(String s){super(s);} }
