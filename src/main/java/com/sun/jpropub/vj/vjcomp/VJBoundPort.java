package com.sun.jpropub.vj.vjcomp;

import com.sun.jpro.vj.util.ConsoleWarning;
import com.sun.jpro.vj.util.Debug;
import com.sun.jpro.vj.util.VJClassUtil;
import com.sun.jpro.vj.util.VJMessage;
import com.sun.jpro.vj.util.Warning;

import java.io.IOException;
import java.io.ObjectInputStream;
import java.io.ObjectInputValidation;
import java.io.ObjectOutputStream;
import java.io.Serializable;
import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;

//-------------------------------------------------------------------------
// VJBoundPort extends VJPort 
//       Represents a port where a message can be generated and input.
//       An bound port is one which hooks onto particular method in a 
//       VJComponent or its enclosed bean
//--------------------------------------------------------------------------
public class VJBoundPort extends VJPort implements Serializable 
{
    private static final long serialVersionUID = -2836347556958143917L;
    /**
     * Method is not serializable, so both target methods are transient and are rebuilt in
     * readObject from outputMethodInfo and inputMethodInfo.
     */
    transient Method outputSourceMethod;    // Output message can be extracted from here
    	// if an output port
    
    transient Method inputTargetMethod;		// Input message is to be deliverd to this
    	// if an input port
    
    private VJMethodInfo outputMethodInfo = null;
    /**
     * These are filled only inside writeObject, just before defaultWriteObject, so they describe
     * the methods held at the last save and stay null until a port is first serialized.
     */
    private VJMethodInfo inputMethodInfo = null;



    // ---------------------------------------------------------------
    // Create a bound port that requires an output from the given method
    // ---------------------------------------------------------------
    public VJBoundPort(VJComponent p, Method outputmethod, 
					   OutputDataTransfer outputtransfer) 
	throws InvalidPortException
    {
	super(p, outputtransfer);

	// The method is stored without any check that it belongs to p; isValidPort, called from
	// VJComponent.initializePorts, is what rejects a port whose methods are absent.
	outputSourceMethod = outputmethod;
	if (Debug.isDetailed()) {
	    Debug.print("Created out only bound port of "+ p.toString() + 
			" with output method " + outputmethod.getName());
	}
	
	// Todo: check whether this method is valid for this component etc
    }

    // --------------------------------------------------------------
    // Create a bound port that delivers an input to a specified method
    // --------------------------------------------------------------
    public VJBoundPort(VJComponent p, Method inputmethod, 
		       InputDataTransfer inputtransfer) throws InvalidPortException
    {
	super(p, inputtransfer);

	// inputmethod must not be null here; getParameterTypes is called on it before any check.
	Class params[] = inputmethod.getParameterTypes() ;
	int l = params.length;

	// A delivered message can fill at most one argument, so a target with two or more parameters
	// cannot be driven by this port.
	if (l > 1) {
	    throw new InvalidPortException
		("Invalid Input Port: Target method can take at most one parameter");
	}
	else if (l == 0) { // target method has no paramteres
	    // A null inputTargetType tells receiveMessage to invoke the target with no arguments and
	    // ignore the message itself.
	    super.inputTargetType = null;
	}
	else {
		  
	    // Primitive parameters skip the type check because the transfer type cannot be assigned to
	    // a primitive class; reflection unwraps a matching wrapper at invoke time, and a mismatch
	    // fails there instead.
	    if (params[0].isPrimitive() == false && 
			VJClassUtil.isAssignable(super.inputTransfer.getDataType(), params[0]) ==  false)
		throw new InvalidPortException
		    ("Invalid In Port: Target method parameter type and " +
		     "Transfer data type do not match");
	    else
		super.inputTargetType = params[0];
	}

	inputTargetMethod = inputmethod;
	if (Debug.isDetailed()) {
	    Debug.print("Created in only bound port of "+ p.toString() + 
			" with target method " + inputTargetMethod.getName());
	}
	// Todo: check whether this method is valid for this component etc
    } // VJBoundPort()


    // ---------------------------------------------------------
    // Create a bound port that requires output/input
    // ---------------------------------------------------------
    public VJBoundPort(VJComponent p, Method outputmethod, OutputDataTransfer outputtransfer, 
		       Method inputmethod, InputDataTransfer inputtransfer) throws InvalidPortException
    {
	super(p, outputtransfer, inputtransfer);

	// Only the input side is checked here; outputmethod is stored as given.
	outputSourceMethod = outputmethod;
	Class params[] = inputmethod.getParameterTypes() ;
	int l = params.length;

	if (l > 1) {
	    throw new InvalidPortException
		("Invalid TwoWay(InOut) Port: Input Target method can take at most one parameter");
	}
	else if (l == 0) { // target method has no paramteres
	    super.inputTargetType = null;
	}
	else {

	    // Unlike the input-only constructor, this demands the exact same Class, so a subtype or
	    // primitive parameter is rejected even where it could be assigned.
	    if (inputtransfer.getDataType() != params[0])
		throw new InvalidPortException
		("Invalid TwoWay(InOut) Port: Input Target method parameter type and " +
		 "Transfer data type do not match");
	    else
		super.inputTargetType = params[0];
	}

	inputTargetMethod = inputmethod;
    	if (Debug.isDetailed()) {
	    Debug.print("Created TwoWay(InOut) port of "+ p.toString() + 
			" with target method " + inputTargetMethod.getName());
	}
	// Todo: check whether this method is valid for this component etc

    } // VJBoundPort


    // -------------------------------------------------------
    // Find a particular named method from a class or interface
    // -------------------------------------------------------
    private static Method findMethod(Class cls, String methodName) 
    {
	try
	    {
		// getMethods lists public methods only, inherited ones included; the first with a matching
		// name wins, so among overloads the one returned depends on reflection order.
		Method [] methods = cls.getMethods();
		
		for ( int i = 0 ; i < methods.length ; i++ ) {
		    Method method = methods[i];
			
		    if (method.getName().equals(methodName) ) {
			return method;
		    }
		}
		return null;
	    }
	catch ( Exception ex ) {
	    throw new Error("findMethod caught : " + ex ) ;
	}	
    } // findMethod


    // -----------------------------------------------------------------------
    // Check if the component has a method whose signature this method matches
    // (used during de-serialization)
    // -----------------------------------------------------------------------
    private static Method findMethod(Class c, VJMethodInfo i)
    {
	try {
	    // A null info means no method was saved, and the port keeps a null method.
	    if (i == null) return null;
	
	    Method [] methods = c.getMethods();
	    for (int k = 0 ; k < methods.length ; k++) {
		Method method = methods[k];
		String rname = method.getReturnType().getName();

		// Methods are matched by name, return type name and each parameter type name in order,
		// since these strings are all that survives serialization.
		if (method.getName().equals(i.methodName) &&
		    rname.equals(i.returnTypeName)) {

		    Class ptypes[] = method.getParameterTypes();
		    String inames[] = i.parameterTypeNames;

		    if (ptypes.length == inames.length) {
			int j;

			// The loop leaves j equal to the parameter count only when every type name matched;
			// any earlier break means a mismatch. Two methods with no parameters match when their
			// names and return types agree.
			for (j = 0 ; j < ptypes.length ; j++) 
			    if (!ptypes[j].getName().equals(inames[j])) break;
			if (j == ptypes.length)
			    return method; // found match
		    }
		}
	    }
	    
	    return null;
	}
	catch (Exception e) {
	    // Any reflection failure is treated as "not found", leaving the rebuilt method null rather
	    // than failing deserialization.
	    return null;
	}
    } // findMethod


    // ----------------------------------------------------------------
    // Check if class cls has a method that this method matches
    // ----------------------------------------------------------------
    private static boolean doesMethodBelongTo(Class cls, Method m)
    {
	try
	    {
		Method [] methods = cls.getMethods();
		
		for ( int i = 0 ; i < methods.length ; i++ ) {
		    Method method = methods[i];
			
		    // Requiring the same declaring class, return type and parameter classes makes this an
		    // identity match of the signature, not a name match; an overload with the same name
		    // does not count.
		    if (method.getName().equals(m.getName()) &&
			method.getDeclaringClass() == m.getDeclaringClass() &&
			method.getReturnType() == m.getReturnType()) {
			// try to match parameters
			
			Class mParams[] = m.getParameterTypes() ;
			Class methodParams[] = method.getParameterTypes() ;
			
			if (mParams.length == methodParams.length) {
			    int j;
			    for (j = 0 ; j < mParams.length ; j++ ) {
				if (!(mParams[j] == methodParams[j])) break;
			    }
			    if (j == mParams.length) return true;
			}
		    }
		    
		}
		return false;
	    }
	catch (Exception e) {
	    ConsoleWarning.print("Cannot check if method " + m.getName()+
				 " belongs to class " + cls.getName());
	    return false;
	}
    } // doesMethodBelongTo

    
    // -------------------------------------------------------------
    // Check if the method as m is in the component represented by b
    // -------------------------------------------------------------
    private static boolean isInComponent(Method m, VJComponent b)
    {
	try
	    {
		// A missing component cannot own any method.
		if (b == null) return false;

		String mName = m.getName() ;

		Method [] methods = b.getClass().getMethods();
		
		for ( int i = 0 ; i < methods.length ; i++ ) {
		    Method method = methods[i];
			
		    // Only names are compared here, so any overload of the same name in the component or
		    // its bean is enough to make the port count as valid.
		    if (mName.equals(method.getName()))
			return true;
		}
		
		Object enclBean = b.getEnclosedBean() ;
					
		if (enclBean == null) return false ;
		
		Method [] enclmethods = enclBean.getClass().getMethods() ;
		
		for ( int i = 0 ; i < enclmethods.length ; i++ ) {
		    Method method = enclmethods[i];
			
		    if (mName.equals(method.getName()))
			return true;
		}
		
		return false;
	    }
	catch ( Exception ex ) {
	    throw new Error("isMethodInBean caught : " + ex ) ;
	}	
	
    } // isInComponent
 
    // -------------------------------------------------------------
    // Checks that the target and source methods belong to the component
    // or its enclosed bean (reflection)
    // -------------------------------------------------------------
    public boolean isValidPort(VJComponent b)
    {
	// A null method on either side is not checked, so a port is valid as long as every method it
	// does hold is found.
	if ((outputSourceMethod != null) && !isInComponent(outputSourceMethod, b))
	    return false ;

	if ((inputTargetMethod != null) && !isInComponent(inputTargetMethod, b))
	    return false ;

	return true;
    } // isValidPort


    // ------------------------------------------------------------------
    // Deliver a message to the input target method
    // ------------------------------------------------------------------
    public synchronized void receiveMessage(Object msg) 
	throws InvalidMessageException, InvalidPortTypeException , UnableToDeliverException {
	// Output-only ports cannot accept a message; only ports built with an input transfer enable
	// input.
	if (super.inputEnabled == false) {
	    throw new InvalidPortTypeException("Only in ports can receive messages");
	}

	if (super.inputTargetType == null)  { // target method takes no parameters, msg ignored
	    if (Debug.isDetailed()) {
		Debug.print(" Input message ignored as target method requires no parameters");
	    }

	    // An empty argument array matches the zero-parameter target checked in the constructor.
	    Object args[] = new Object[0] ; // no parameters

	    try {
				
		if (Debug.isDetailed()) {
		    Debug.print("Received message, invoking target method: " + 
				inputTargetMethod.toString());
		}

		// we will first check whether the method belongs to the component or
		// to the enclosed bean. If not there will have to be some way to get a 
		// handle of the right component to invoke
		
		if (doesMethodBelongTo(super.parent.getClass(), inputTargetMethod) == true) {
		    if (Debug.isDetailed()) {
			Debug.print("Invoking target method on the VJ component");
		    }

		    inputTargetMethod.invoke(super.parent, args);
			    						
		}
		else if (doesMethodBelongTo(super.parent.getEnclosedBean().getClass(), 
					    inputTargetMethod) == true) {
		    if (Debug.isDetailed()) {
			Debug.print("Invoking target method on enclosed bean");
		    }		    
		    inputTargetMethod.invoke(super.parent.getEnclosedBean(), args);
		 	    
		}		
		else {
		    throw new UnableToDeliverException("Invalid target method");
		}
	    }
	    catch (InvocationTargetException ex) {
		// Exceptions thrown by the target method itself are reported and swallowed; the caller is
		// not told that delivery failed.
		ConsoleWarning.print(" Exception occured when invoking target method from in port: " + 
				     ex.getMessage()) ;
		Warning.print(VJMessage.get("com.sun.jpropub.vj.vjcomp.AcceptMessageErr", 
					    " Unable to accept delivered message"));
	    }
	    catch ( Exception ex ) {
		// This also catches the UnableToDeliverException thrown just above, so an unknown target
		// method produces only a warning here, not an exception to the caller.
		Warning.print(VJMessage.get("com.sun.jpropub.vj.vjcomp.AcceptMessageErr", 
					    " Unable to accept delivered message"));
	    }

	} //target method takes no parameters	
	else { // target method takes one parameter
	    // check to see if message type matches input target type

	    if (super.inputTargetType.isPrimitive() == false && 
		super.inputTargetType.isInstance(msg) == false) {
		  
		if (Debug.isDetailed()) {
		    // msg may be null here, and a null msg fails isInstance; with detailed debug on,
		    // msg.getClass() would then throw a NullPointerException ahead of the intended
		    // exception.
		    Debug.print("Message type " + msg.getClass().getName() + 
				" incompatible with port transfer type");
		}
		
		throw new InvalidMessageException("Message type incompatible with port input type");
	    }
	    else {
		// message compatible, now deliver

		Object args[] = {msg} ;	    
		try { // if msg not compatible with parameter type, this will generate exception
				
		    if (Debug.isDetailed()) {
			Debug.print("Received message, invoking target method: " + 
				    inputTargetMethod.toString());
			// args[0] may be null only for a primitive target, where invoke will reject it anyway.
			Debug.print("Arg[0] type is: " + args[0].getClass().toString());
		    }

		    // we will first check whether the method belongs to the component or
		    // to the enclosed bean. If not there will have to be some way to get a 
		    // handle of the right component to invoke
		    
		    if (doesMethodBelongTo(super.parent.getClass(), inputTargetMethod) == true) {
			if (Debug.isDetailed()) {
			    Debug.print("Invoking target method on the VJ component");
			}
			inputTargetMethod.invoke(super.parent, args);
			    						
		    }
		    else if (doesMethodBelongTo(super.parent.getEnclosedBean().getClass(), 
						inputTargetMethod) == true) {
			if (Debug.isDetailed()) {
			    Debug.print("Invoking target method on enclosed bean");
			}
			inputTargetMethod.invoke(super.parent.getEnclosedBean(), args);
			 	    
		    }		
		    else {
			throw new UnableToDeliverException("Invalid target method");
		    }
		}
		catch (InvocationTargetException ex) {
		    ConsoleWarning.print("Exception occured when invoking target method from in port: \n" + 
					 ex.getMessage()) ;
		    Warning.print(VJMessage.get("com.sun.jpropub.vj.vjcomp.AcceptMessageErr", 
						" Unable to accept delivered message"));
		}
		catch ( Exception ex ) {
		    ConsoleWarning.print("Exception occured when delivering message " + 
					 ex.getMessage()) ;
		    Warning.print(VJMessage.get("com.sun.jpropub.vj.vjcomp.AcceptMessageErr", 
						" Unable to accept delivered message"));
		}
	    } // message type compatible
	    
	} // target method takes one parameter
    } // receiveMessage
    
    public Method getOutputSource()
    {
	return outputSourceMethod;
    }
    
    public Method getInputTarget()
    {
	return inputTargetMethod;
    }


    // ----------------------------------------------------------------------
    // Serialization of VJ ports
    // note that outputSourceMethod and inputTargetMethod are transient objects.
    // Instead, these method will be re-created based on information present in
    // outputMethodInfo and inputMethodInfo
    // ----------------------------------------------------------------------
    private void writeObject(ObjectOutputStream out) throws IOException
    {
	try {
	    Method outmethod = getOutputSource() ;
	
	    if (outmethod != null) {
		// check if the output source method belongs to the component or 
		// enclosed bean and create outputMethodInfo object
		boolean b = doesMethodBelongTo(super.parent.getClass(), outmethod);
		outputMethodInfo = new VJMethodInfo(outmethod, b);
	    }

	    Method inmethod = getInputTarget() ;
	    	
	    if (inmethod != null) {
	    	// check if the input target method belongs to the component or 
		// enclosed bean and create inputMethodInfo object
		boolean c = doesMethodBelongTo(super.parent.getClass(), inmethod);
		inputMethodInfo = new VJMethodInfo(inmethod, c);		
	    }

	    // The method infos must be set before defaultWriteObject so the non-transient fields hold
	    // them when written.
	    out.defaultWriteObject();
	}
	catch (IOException e) {
	    throw e;
	}
	catch (Exception e) {
	    // Other exceptions are reported here; IOExceptions from the stream go to the caller.
	    ConsoleWarning.print("Exception occured when serializing bound port " + 
				 this);
	}
    } // writeObject() 

    
    private void readObject(ObjectInputStream in) throws IOException
    {
	try {
	    // defaultReadObject must run first, restoring parent and both method infos before they are
	    // used.
	    in.defaultReadObject();
	    // The parent is still being read when its ports are, and its fields are set only once all
	    // of them are read: the methods are found when the whole graph is read.
	    in.registerValidation(new ObjectInputValidation() {
		public void validateObject() {
		    findMethods();
		}
	    }, 0);
	}
	catch (Exception e) {
	    ConsoleWarning.print("Exception occured when trying to de-serialize bound port");
	    Warning.print(VJMessage.get("com.sun.jpropub.vj.vjcomp.InternalError", Warning.InternalError));
	}
    } // readObject()

    private void findMethods()
    {
	try {
	    if (outputMethodInfo != null) {
		Debug.print("Output method has information, try to recreate for bound port");
		Class c;
		// The enclosed bean is only looked up when the method was saved as not on the component; a
		// method that is not found leaves the field null without any warning.
		if (outputMethodInfo.onComponent == true) 
		    c = super.parent.getClass();
		else c = super.parent.getEnclosedBean().getClass();
		outputSourceMethod = findMethod(c, outputMethodInfo);
	    }

	    if (inputMethodInfo != null) {
		Debug.print("Input method has information, try to recreate for bound port");
		Class c;
		if (inputMethodInfo.onComponent == true) 
		    c = super.parent.getClass();
		else c = super.parent.getEnclosedBean().getClass();
		inputTargetMethod = findMethod(c, inputMethodInfo);
	    }
	    
	}
	catch (Exception e) {
	    ConsoleWarning.print("Exception occured when trying to de-serialize bound port");
	    Warning.print(VJMessage.get("com.sun.jpropub.vj.vjcomp.InternalError", Warning.InternalError));
	}
    } // findMethods()


} // Class VJBoundPort
