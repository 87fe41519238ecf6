// Stand-in for the game SDK's TitleItem: a list title made locally, not parsed from a response.
package com.cmcm.cmgame.api;

public class TitleItem {
}
