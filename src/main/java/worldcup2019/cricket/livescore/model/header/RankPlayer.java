package worldcup2019.cricket.livescore.model.header;

/**
 * The header row of the player ranking list. Its captions are fixed in the layout.
 */
public class RankPlayer {
}
