%PACKAGELINE%
// Written by the %VISUALVENDOR% GUI generator %VISUALVERSION% from the .gui file:
// edit the operations in the .gui file and generate again rather than this file.

import java.awt.Event;
import belvolio.jws.visual.rt.base.*;
import belvolio.jws.visual.rt.type.*;
