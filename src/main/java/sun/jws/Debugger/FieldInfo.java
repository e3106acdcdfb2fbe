package sun.jws.Debugger;

import sun.jpro.i18n.I18N;

/**
 * One field as displayed, with its value already turned into text.
 */
public
class FieldInfo {

        // type codes: 0 boolean, 1 byte, 2 char, 3 short, 4 int, 5 long,
        // 6 float, 7 double, 8 null, 9 array, 10 reference, 11 void, 13 error

        public
        static int toTypeCode(char type) {
            // Maps the first signature character to a type code; for example 'I' gives 4 and '['
            // gives 9. Any unknown character gives 13.
            switch(type) {
                case 'B' : return 1;
                case 'C' : return 2;
                case 'L' : return 10;
                case 'I' : return 4;
                case 'D' : return 7;
                case 'F' : return 6;
                case 'J' : return 5;
                case 'Z' : return 0;
                case 'S' : return 3;
                case 'V' : return 11;
                case '[' : return 9;
                default: return 13;
            }
        }

        public
        static char toTypeSig(int type) {
            // Inverse of toTypeCode; codes 8 and 13 have no signature character and give a blank.
            switch(type) {
                case 1 : return 'B';
                case 2 : return 'C';
                case 10 : return 'L';
                case 4 : return 'I';
                case 7 : return 'D';
                case 6 : return 'F';
                case 5 : return 'J';
                case 0 : return 'Z';
                case 3 : return 'S';
                case 11 : return 'V';
                case 9 : return '[';

                default: return ' ';
            }
        }

	public
	String name;          // name of this field (excluding type qualification)
	public
	String value;         // the string representation of value of this field

	public
        String className;  // name of the class that has this field.
	public
	String filename;     // source file
	public
	int line_number;     // source line number, otherwise 0
	public
	int typeCode;         // type code
	public
	int typeCodeIfArray; // type of array elements. Only meaningful if typeCode is the array type

	public
        int objectId;			// the object that this field belongs to; it is
		 // the value of the reference that contains
		 // this field.
		public
		FieldInfo[] fields; // sub-fields of this field


	public
	static
	String typeString(int typeCode)
	{
		String s=null;

		// Code 12 has no case and falls to the localized unknown text.
		switch (typeCode) {
                        case 0:
				s="boolean"; break;
                        case 1:
				s="byte"; break;
                        case 2:
				s="char"; break;
                        case 3:
				s="short"; break;
                        case 4:
				s="int"; break;
                        case 5:
				s="long"; break;
                        case 6:
				s="float"; break;
                        case 7:
				s="double"; break;
                        case 8:
                          s="null"; break;
                        case 9:
                          s="<array>"; break;
                        case 10:
                          s="<class>"; break;
 		        case 11:
                          s="void"; break;
                        case 13:
                          s="<error>"; break;
			default:
			  s= I18N.getMsg("sun.jws.Debugger.FieldInfo.unknown"); break;
		}
		return s;
	}

	public
	String
	toString()
	{
          // A non-null array value is joined to the name with no " = ", so the value text must
          // carry its own separator.
          if (typeCode == 9){
                // value must not be null for array and reference types, since equals is called on
                // it.
                if (value.equals("<null>")){
                    return name + "[] = null";
                }else{
                  return name + value;
                }
          } else if (typeCode == 10){
                // Null references and quoted string values print as they are; any other reference
                // value is treated as a class name.
                if ((value.equals("<null>")) || (value.startsWith("\""))){
                  return name + " = " + value;
                }else{
                  return name + " = instanceof " + value;
                }
          }else{
                return name + " = " + value;
          }

	}

}
