/*
 * Counts timer runs, advancing a shared counter every tenth run; once it reaches the ad timeout,
 * the ad facade is notified, the counter is reset and the current screen's canvas repainted.
 */
package app;

import java.util.TimerTask;

import unnamed.AdFacade;

final class RefreshTask extends TimerTask {
  private StartMidlet midlet;
  private int  tick          = 0;
  /**
   * Static, so every instance shares and advances it.
   */
  private static int  secondCounter   = 0;

  public RefreshTask( StartMidlet midlet ) {
    this.midlet = midlet;
  }

  public final void run() {
    tick++;
    if( tick==10 ) {
      tick=0;
      secondCounter++;
    }

    // Checked on every run, so a timeout of zero or less fires each time.
    if (secondCounter >= AdFacade.getAdTimeout()) {
          AdFacade.onBackgroundTick( false );
          secondCounter=0;

          if( MenuCanvas.currentScreen == "menu" ) {
            midlet.menuCanvas.repaint();
            midlet.menuCanvas.serviceRepaints();
          }

          if( MenuCanvas.currentScreen == "game" ) {
            midlet.gameView.repaint();
            midlet.gameView.serviceRepaints();
          }

        }
  }
}
