%PACKAGELINE%
// Written by the %VISUALVENDOR% GUI generator %VISUALVERSION% from the .gui file:
// edit the .gui file and generate again rather than this file.

import java.awt.*;
import belvolio.jws.visual.rt.base.*;
import belvolio.jws.visual.rt.shadow.*;
import belvolio.jws.visual.rt.shadow.java.awt.*;
import belvolio.jws.visual.rt.type.*;
