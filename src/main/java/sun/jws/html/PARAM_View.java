package sun.jws.html;

/*
 * So far, this provides no extra functionality  
 */

class PARAM_View extends ParamView {

}
