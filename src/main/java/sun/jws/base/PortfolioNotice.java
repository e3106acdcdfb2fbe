/*
 * Callback for portfolio changes; action is ADD_PORTFOLIO, REMOVE_PORTFOLIO or CURRENT_PORTFOLIO,
 * paired with a ProjectList.
 */
package sun.jws.base;

public interface PortfolioNotice {

    // Portfolio actions
    static final int ADD_PORTFOLIO = 1;
    static final int REMOVE_PORTFOLIO = 2;
    static final int CURRENT_PORTFOLIO = 3;

    public void portfolioNoticeEvent(int action, ProjectList portfolio);

}
