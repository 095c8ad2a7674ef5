package com.ixlefen.wordsearch;

import static org.junit.Assert.assertTrue;

import com.ixlefen.wordsearch.device.Device;
import com.selvavex.screens.MainMenuScreen;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class StartTest {
    @Test
    public void startsOnTheMainMenu() {
        Device device = new Device();
        device.awaitScreen(MainMenuScreen.class);
        System.out.println(device.describe());
        device.close();
    }
}
