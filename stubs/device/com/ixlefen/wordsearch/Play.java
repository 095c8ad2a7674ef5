/* The start command (README): WordSearchGame on the device stand-in, driven by typed lines. */
package com.ixlefen.wordsearch;

import com.ixlefen.wordsearch.device.Device;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStreamReader;

/**
 * Lines: tap X Y | drag X1 Y1 X2 Y2 | back | wait SECONDS | home | opponent S | opponent F |
 * opponent leaves | invite NAME | quit | a dialog button's text.
 * Coordinates are screen pixels from the top left of the 480x800 screen. After each line it
 * prints what the screen shows.
 */
@RunWith(RobolectricTestRunner.class)
public class Play {
    @Test
    public void play() throws IOException {
        Device device = new Device();
        device.awaitScreen(com.selvavex.screens.MainMenuScreen.class);
        System.out.print(device.describe());
        BufferedReader in = new BufferedReader(new InputStreamReader(System.in));
        String line;
        while ((line = in.readLine()) != null && !line.trim().equals("quit")) {
            String[] w = line.trim().split("\\s+");
            try {
                if (w[0].equals("tap"))
                    device.tap(Float.parseFloat(w[1]), Float.parseFloat(w[2]));
                else if (w[0].equals("drag"))
                    device.drag(Float.parseFloat(w[1]), Float.parseFloat(w[2]), Float.parseFloat(w[3]),
                            Float.parseFloat(w[4]));
                else if (w[0].equals("back"))
                    device.back();
                else if (w[0].equals("wait"))
                    device.waitSeconds(Double.parseDouble(w[1]));
                else if (w[0].equals("home"))
                    device.home();
                else if (w[0].equals("opponent") && device.playGames().getRoom() == null)
                    throw new IllegalStateException("no online battle, so no opponent");
                else if (line.trim().equals("opponent leaves"))
                    device.playGames().opponentLeaves();
                else if (w[0].equals("opponent"))
                    device.playGames().opponentSends(w[1].charAt(0));
                else if (w[0].equals("invite"))
                    device.playGames().receiveInvitation(line.trim().substring(6).trim());
                else if (!line.trim().isEmpty())
                    device.click(line.trim());
                device.frames(3);
            } catch (RuntimeException e) {
                System.out.println("? " + e.getMessage());
            }
            System.out.print(device.describe());
        }
        device.close();
    }
}
