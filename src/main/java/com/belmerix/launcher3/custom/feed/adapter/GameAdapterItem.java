/*
 * A feed card for games that passes the host and 6 to HostedAdapterItem. Its list starts empty,
 * and setGameItems stores the given list itself, which getGames returns as is, null included.
 */
package com.belmerix.launcher3.custom.feed.adapter;

import com.belmerix.launcher3.gamepix.GamePixGame;

import java.util.ArrayList;
import java.util.List;

import app.core.FeedAdapter;
import app.core.FeedHost;

/** The games card and the games it shows. */
public class GameAdapterItem extends FeedAdapter.HostedAdapterItem {

    private List<GamePixGame> games = new ArrayList<>();

    public GameAdapterItem(FeedHost host) {
        super(host, 6);
    }

    public List<GamePixGame> getGames() {
        return games;
    }

    public void setGameItems(List<GamePixGame> games) {
        this.games = games;
    }
}
