package worldcup2019.cricket.livescore.model.playerprofile.recyclerview.header;

import worldcup2019.cricket.livescore.model.playerprofile.recyclerview.PlayerPerformance;

/** The column labels of a performance table, in a row's five columns; told apart from rows by class. */
public class PlayerPerformanceHeader extends PlayerPerformance {
}
