package worldcup2019.cricket.livescore.model;

import java.io.Serializable;

/**
 * ScoreCard's valueAdd. Nothing reads its content, so it holds no fields.
 */
public class AdditionalValue implements Serializable {
}
