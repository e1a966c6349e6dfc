package app.ralvitix;

import java.util.List;

/**
 * The pages the user came through, newest last; events carry the last two.
 */
public final class Referrers {

  private static final Referrers instance = new Referrers();

  private final RecentItems<String> items = new RecentItems<>(10);

  public static Referrers getInstance() {
    return instance;
  }

  public List<String> getRecent() {
    return items.getRecent();
  }
}
