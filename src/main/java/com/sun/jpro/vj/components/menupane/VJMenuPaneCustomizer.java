/*
 * Design-time customizer with one extra card page, VJMenuPaneExtendedPage, titled from the catalog
 * key VJMenuPane.menuPage.
 */
package com.sun.jpro.vj.components.menupane;

import com.sun.jpro.vj.designtime.VJSimpleCustomizer;
import com.sun.jpropub.vj.vjcomp.i18nutil.VJMessageCatalog;

public class VJMenuPaneCustomizer extends VJSimpleCustomizer {
  
        VJMenuPaneExtendedPage extendedPage;

        public VJMenuPaneCustomizer() {
                super();
                initInstance();
        }

        private void initInstance() {

                extendedPage = new VJMenuPaneExtendedPage();
                addCard(extendedPage,
		   VJMessageCatalog.getMessage("VJMenuPane.menuPage"));
        }

        /**
         * Returns the same catalog title as the card added in initInstance, so that card is the
         * default.
         */
        protected String getDefaultPage() {
                return VJMessageCatalog.getMessage("VJMenuPane.menuPage");
        }
}
