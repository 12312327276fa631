package base.obj.eliminationgame;

/**
 * Adjacency check results; interface fields are implicitly static final.
 */
interface DdjacentResult {
    int NotAdjacent = 0; // 不相邻
    int ItSelf = 1; // 自身
    int Ddjacent = 2; // 相邻
}
