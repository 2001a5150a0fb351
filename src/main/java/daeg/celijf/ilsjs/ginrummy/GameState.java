/*
 * Holds one Gin Rummy deal and its scores: a 52-card deck is built, two ten-card hands and a
 * 32-card stock pile are dealt at random from it, and the last stock card becomes the face-up
 * discard. The dealing methods share the deck field, nulling each slot they take, so they must run
 * in the constructor's order. A copy constructor makes a partial deep copy for the player who goes
 * first, and plain accessors expose the hands, piles, scores, turn counts and stage string.
 */
package daeg.celijf.ilsjs.ginrummy;

import daeg.celijf.ilsjs.ginrummy.framework.BaseGame;
import java.util.Random;

public class GameState  extends BaseGame {
    private Card[] deck;
    /**
     * Each hand has 11 slots: ten dealt cards plus slot 10, which holds a Card(100, "Trash").
     */
    private Card[] playerHand;
    private Card[] opponentHand;
    /**
     * Slot 31 is null once the constructor has moved that card to discardTop.
     */
    private Card[] stockPile;
    private Card discardTop;
    private String stage;
    private int roundScore, opponentScore, playerScore, playerTurns, opponentTurns;
    protected int firstPlayer;

    public GameState() {
        Random prng = new Random();
        // createDeck must run first because dealHand and dealStockPile read and null out this
        // field. After two hands, 52 - 10 - 10 = 32 cards remain, which exactly fills the stock
        // pile and leaves every deck slot null.
        deck = createDeck();
        playerHand = dealHand();
        opponentHand = dealHand();
        stockPile = dealStockPile();
        // This needs the stockPile field to be assigned on the line above, because takeDiscardTop
        // reads its slot 31.
        discardTop = takeDiscardTop();
        stage = "drawingStage";
        roundScore = 0;
        opponentScore = 0;
        playerScore = 0;
        firstPlayer = prng.nextInt(2); //Integer from 0 to 1;
        playerTurns = 0;
        opponentTurns = 0;
    }

    //Copy constructor for the gamestate. Copies the first player's hand, the stock pile and the game variables to a new state object
    public GameState(GameState copyFrom) {
        // Only the hand of the first player (index 0 is the player, 1 the opponent) is copied,
        // with its set and run groups. The other hand, the deck and the turn counters keep their
        // defaults of null and 0.
        int fPlayer = copyFrom.getFirstPlayer();
        if(fPlayer == 0){
            // The copy loop runs to the source's length, so a source hand longer than 11 cards
            // would throw ArrayIndexOutOfBoundsException.
            playerHand = new Card[11];
            for(int i = 0; i < copyFrom.playerHand.length; i++){
                playerHand[i] = new Card(copyFrom.playerHand[i].getValue(), copyFrom.playerHand[i].getSuit());
                playerHand[i].setSetGroup(copyFrom.playerHand[i].getSetGroup());
                playerHand[i].setRunGroup(copyFrom.playerHand[i].getRunGroup());
            }
        }
        else{
            opponentHand = new Card[11];
            for(int i = 0; i < copyFrom.opponentHand.length; i++){
                opponentHand[i] = new Card(copyFrom.opponentHand[i].getValue(), copyFrom.opponentHand[i].getSuit());
                opponentHand[i].setSetGroup(copyFrom.opponentHand[i].getSetGroup());
                opponentHand[i].setRunGroup(copyFrom.opponentHand[i].getRunGroup());
            }
        }

        // Stock cards are copied by value and suit only, without groups. Null slots, such as slot
        // 31 after the discard is taken, stay null.
        stockPile = new Card[32];
        for(int i = 0; i < copyFrom.stockPile.length; i++){
            if(copyFrom.stockPile[i] != null)
                stockPile[i] = new Card(copyFrom.stockPile[i].getValue(), copyFrom.stockPile[i].getSuit());
        }

        stage = copyFrom.getStage();
        // The source's discardTop must be non-null, or this throws NullPointerException.
        discardTop = new Card(copyFrom.discardTop.getValue(), copyFrom.discardTop.getSuit());
        opponentScore = copyFrom.opponentScore;
        playerScore = copyFrom.playerScore;
        firstPlayer = copyFrom.firstPlayer;
        roundScore = copyFrom.roundScore;
    }

    /**
     * Returns a new Card equal to stock slot 31 and empties that slot. A second call would throw
     * NullPointerException, since slot 31 is then null.
     */
    public Card takeDiscardTop() {
        Card returnCard = new Card(stockPile[31].getValue(), stockPile[31].getSuit());
        stockPile [31] = null;
        return returnCard;
    }

    /**
     * Draws by rejection: it picks any of the 52 indices and retries when that slot is already
     * null. The deck must therefore still hold at least 32 cards, or the loop never ends.
     */
    public Card[] dealStockPile() {
        Random prng = new Random();
        Card[] stockPile = new Card[32];
        int i = 0;		//a counter

        while (i < 32) {
            int next = prng.nextInt(52);
            if (deck[next] != null){
                stockPile[i] = deck[next];
                deck[next] = null;
                i++;
            }
        }
        return stockPile;
    }

    public Card[] dealHand() {
        Random prng = new Random();
        Card[] hand = new Card[11];
        int i = 0;		//a counter

        // Uses the same retry-on-null draw for ten cards. The deck needs at least ten non-null
        // slots left.
        while(i < 10) {
            int next = prng.nextInt(52);
            if (deck[next] != null) {
                hand[i] = deck[next];
                deck[next] = null;
                i++;
            }
        }
        // Slot 10 is filled with a filler card instead of a dealt one.
        hand[10] = new Card(100, "Trash");
        return hand;
    }

    public Card[] createDeck() {
        // Suits run Hearts, Diamonds, Spades, Clubs with values 1 to 13, so a card's index is
        // suitIndex * 13 + value - 1. For example, the 7 of Spades sits at 2 * 13 + 6 = 32.
        Card[] deck = {
                new Card(1, "Hearts"),
                new Card(2, "Hearts"),
                new Card(3, "Hearts"),
                new Card(4, "Hearts"),
                new Card(5, "Hearts"),
                new Card(6, "Hearts"),
                new Card(7, "Hearts"),
                new Card(8, "Hearts"),
                new Card(9, "Hearts"),
                new Card(10, "Hearts"),
                new Card(11, "Hearts"),
                new Card(12, "Hearts"),
                new Card(13, "Hearts"),
                new Card(1, "Diamonds"),
                new Card(2, "Diamonds"),
                new Card(3, "Diamonds"),
                new Card(4, "Diamonds"),
                new Card(5, "Diamonds"),
                new Card(6, "Diamonds"),
                new Card(7, "Diamonds"),
                new Card(8, "Diamonds"),
                new Card(9, "Diamonds"),
                new Card(10, "Diamonds"),
                new Card(11, "Diamonds"),
                new Card(12, "Diamonds"),
                new Card(13, "Diamonds"),
                new Card(1, "Spades"),
                new Card(2, "Spades"),
                new Card(3, "Spades"),
                new Card(4, "Spades"),
                new Card(5, "Spades"),
                new Card(6, "Spades"),
                new Card(7, "Spades"),
                new Card(8, "Spades"),
                new Card(9, "Spades"),
                new Card(10, "Spades"),
                new Card(11, "Spades"),
                new Card(12, "Spades"),
                new Card(13, "Spades"),
                new Card(1, "Clubs"),
                new Card(2, "Clubs"),
                new Card(3, "Clubs"),
                new Card(4, "Clubs"),
                new Card(5, "Clubs"),
                new Card(6, "Clubs"),
                new Card(7, "Clubs"),
                new Card(8, "Clubs"),
                new Card(9, "Clubs"),
                new Card(10, "Clubs"),
                new Card(11, "Clubs"),
                new Card(12, "Clubs"),
                new Card(13, "Clubs")
        };
        return deck;
    }

    /**
     * This returns roundScore, not playerScore or opponentScore.
     */
    public int getScore() {
        return roundScore;
    }
    public String getStage(){
        return stage;
    }
    public Card getDiscardTop(){
        return discardTop;
    }
    /**
     * The array getters return the live arrays, so a caller's changes alter this state directly.
     */
    public Card[] getStockPile(){
        return stockPile;
    }
    public int getOpponentScore(){
        return opponentScore;
    }
    public int getPlayerTurns(){
        return playerTurns;
    }
    public int getPlayerScore(){
        return playerScore;
    }
    public int getOpponentTurns(){
        return opponentTurns;
    }
    public Card[] getPlayerHand(){
        return playerHand;
    }
    public Card[] getOpponentHand(){
        return opponentHand;
    }
    public int getFirstPlayer(){
        return firstPlayer;
    }

    public void setScore(int score){
        roundScore = score;
    }
    public void setStage(String stage){
        this.stage = stage;
    }
    public void setDiscardTop(Card newDiscardTop){
        discardTop = newDiscardTop;
    }
    public void setOpponentScore(int score){
        opponentScore = score;
    }
    public void setPlayerTurns(int turns){
        playerTurns = turns;
    }
    public void setPlayerScore(int score){
        playerScore = score;
    }
    public void setOpponentTurns(int turns){
        opponentTurns = turns;
    }
    /**
     * The array is stored as given, without copying.
     */
    public void setPlayerHand(Card[] newPlayerHand){
        playerHand = newPlayerHand;
    }
    public void setFirstPlayer(int playerID) {
        firstPlayer = playerID;
    }
}
