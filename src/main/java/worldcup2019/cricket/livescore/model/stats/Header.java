package worldcup2019.cricket.livescore.model.stats;

/** The column labels of a stats table, in a row's six columns; told apart from rows by class. */
public class Header extends PlayerStats {
}
