/*
 * Evaluates one fixed Boolean network over the fields of a shared, mutable state object, using
 * only AND, OR, XOR and AND-NOT on pairs of fields, so every bit position goes through the same
 * logic independently of the others. The constructor keeps a reference to that object, and
 * transform runs the network once per call as a single straight-line sequence with no branches or
 * loops. Fields act both as values that survive between calls and as scratch slots reused many
 * times within one call, so the order of the assignments decides which version of a field each
 * step reads.
 */
package unnamed;

/**
 * Has no state of its own besides the reference, so everything transform computes is left in that
 * object and becomes the starting point of the next call.
 */
final class BitslicePermutation implements BlockTransform {
    /**
     * Held by reference and changed in place, so any other code holding the same object sees the
     * new field values as soon as transform returns.
     */
    private final CipherState state;

    /**
     * Stores the given reference without copying or checking it. A null argument is accepted here
     * and only surfaces as a NullPointerException at the first field access inside transform.
     */
    BitslicePermutation(final CipherState state) {
        super();
        this.state = state;
    }

    /**
     * Each call updates the state from whatever the previous call left, so two calls on the same
     * object give different field values unless the state is restored in between. In the body, a
     * field assigned with = starts a new value, while ^=, &= and |= fold a result into the value
     * the field already holds.
     */
    @Override
    public final void transform(final byte[] input, final byte[] output) {
        // Reads W while it still holds its value from before this call's A update. W is rebuilt
        // from the new A a few steps below, so moving this step after that point would change E.
        this.state.cg = this.state.W ^ this.state.cg;
        // After the two XORs, E equals old E ^ W ^ old cg; per bit, E=1, W=1, cg=0 gives cg=1 and
        // then E=0.
        this.state.E = this.state.cg ^ this.state.E;
        // cg and ap receive the same E & U, and aX and bB the same E & ~U. Each copy is later
        // changed by different steps, so they cannot be merged. Per bit, E=1 and U=0 give cg=ap=0
        // and aX=bB=1.
        this.state.cg = this.state.E & this.state.U;
        this.state.ap = this.state.E & this.state.U;
        this.state.aX = this.state.E & ~this.state.U;
        this.state.bB = this.state.E & ~this.state.U;
        // Reads aS and bl with the values carried in from the previous call. Both are overwritten
        // much later in this method, so this step must stay ahead of those updates.
        this.state.bh = this.state.aS & this.state.bl;
        this.state.ba = this.state.bh & this.state.bE;
        // ba is built in stages: aY ^ (aS & bl & bE), cleared where j is set, XORed with bm, ORed
        // with al and finally XORed with W, and the whole result is then folded into A.
        this.state.ba = this.state.aY ^ this.state.ba;
        this.state.ba &= ~this.state.j;
        this.state.ba ^= this.state.bm;
        this.state.ba |= this.state.al;
        this.state.ba = this.state.W ^ this.state.ba;
        this.state.A ^= this.state.ba;
        // From here on, ba and W describe the new A against e: ba = A & e and W = A ^ e. Per bit,
        // A=1, e=1 gives ba=1, W=0; A=1, e=0 gives ba=0, W=1.
        this.state.ba = this.state.A & this.state.e;
        this.state.W = this.state.A ^ this.state.e;
        this.state.bm = this.state.I | this.state.W;
        this.state.aY = this.state.e | this.state.A;
        this.state.bv = this.state.A & ~this.state.e;
        // bN = e | (A & ~e), which reduces to e | A, the same value aY got just above.
        this.state.bN = this.state.e | this.state.bv;
        this.state.aC = this.state.e & ~this.state.A;
        this.state.cf = this.state.I | this.state.aC;
        // ag = e & ~(e & ~A) reduces to e & A. For example, e=1, A=1 gives aC=0 and ag=1, while
        // e=1, A=0 gives aC=1 and ag=0.
        this.state.ag = this.state.e & ~this.state.aC;
        this.state.bw = this.state.I | this.state.ag;
        // The bh computed above is chained through bQ, bS and bc, each XOR feeding the next,
        // before bh itself is reused.
        this.state.bQ ^= this.state.bh;
        this.state.bS ^= this.state.bQ;
        this.state.bc ^= this.state.bS;
        // bh is updated with aL and the old l before l is overwritten on the next step. Reversing
        // these would feed the new l back into bh.
        this.state.bh &= ~this.state.aL;
        this.state.bh ^= this.state.l;
        this.state.l = this.state.bE & ~this.state.bh;
        this.state.l ^= this.state.cb;
        this.state.aT ^= this.state.l;
        this.state.am ^= this.state.aT;
        this.state.m ^= this.state.am;
        this.state.bV ^= this.state.bh;
        this.state.bV |= this.state.al;
        this.state.bV ^= this.state.bc;
        this.state.O ^= this.state.bV;
        // bV and bc both get bF & O, and bh and am both get bF & ~O. Their previous values were
        // consumed just above (bc into bV, am into m, bh into bV), which is why these
        // reassignments come only now.
        this.state.bV = this.state.bF & this.state.O;
        this.state.bc = this.state.bF & this.state.O;
        this.state.bh = this.state.bF & ~this.state.O;
        this.state.am = this.state.bF & ~this.state.O;
        this.state.bX ^= this.state.av;
        this.state.B ^= this.state.bX;
        // The OR followed by an XOR with the same S leaves g & ~S: g=1, S=0 stays 1; g=1, S=1 ends
        // 0; g=0 stays 0 either way.
        this.state.g |= this.state.S;
        this.state.g ^= this.state.S;
        this.state.aK ^= this.state.g;
        this.state.bW ^= this.state.aK;
        // Reads K with its carried-in value; K is updated much further down, and only the steps
        // after that update see the new K.
        this.state.bW &= ~this.state.K;
        this.state.bW ^= this.state.B;
        // x gets its new value here. The following group derives many temporaries from it,
        // combined with aZ, aj, bf, F, au, h and p.
        this.state.x ^= this.state.bW;
        this.state.bW = this.state.x & this.state.bk;
        this.state.bW ^= this.state.F;
        // x & aj XOR aj leaves aj & ~x; per bit, aj=1, x=0 gives 1 and aj=1, x=1 gives 0.
        this.state.B = this.state.x & this.state.aj;
        this.state.B ^= this.state.aj;
        this.state.B &= ~this.state.h;
        this.state.B ^= this.state.aZ;
        this.state.B |= this.state.p;
        this.state.aK = this.state.x & this.state.aZ;
        this.state.aK ^= this.state.ci;
        // Same pattern as for B: x & bf XOR bf leaves bf & ~x.
        this.state.bX = this.state.x & this.state.bf;
        this.state.bX ^= this.state.bf;
        this.state.bX ^= this.state.h;
        this.state.B ^= this.state.bX;
        this.state.bX = this.state.x & ~this.state.aZ;
        this.state.bX ^= this.state.au;
        this.state.bX ^= this.state.h;
        this.state.bJ ^= this.state.bX;
        // bX is reused as a scratch slot many times. Each = assignment discards the previous
        // value, which has already been folded into bJ.
        this.state.bX = this.state.x & ~this.state.F;
        this.state.bX ^= this.state.aZ;
        this.state.av = this.state.x & ~this.state.aj;
        this.state.av ^= this.state.ci;
        this.state.aT = this.state.x & ~this.state.au;
        this.state.aT ^= this.state.C;
        this.state.aT = this.state.h & this.state.aT;
        this.state.aT ^= this.state.bk;
        this.state.bH ^= this.state.aT;
        this.state.bH |= this.state.N;
        this.state.aT = this.state.x & this.state.aj;
        this.state.aT ^= this.state.au;
        this.state.aT &= ~this.state.h;
        this.state.aT ^= this.state.aK;
        this.state.aD ^= this.state.aT;
        this.state.aD &= ~this.state.N;
        this.state.aD ^= this.state.bJ;
        // bs gets its new value. The block after it combines bs with be, ae, s and u into
        // temporaries, many of which are combined with K once K is updated.
        this.state.bs ^= this.state.aD;
        this.state.aD = this.state.ae & ~this.state.bs;
        this.state.bJ = this.state.be & ~this.state.bs;
        this.state.aT = this.state.ae & this.state.bJ;
        this.state.aK = this.state.ae & this.state.bJ;
        this.state.au = this.state.s & ~this.state.bs;
        this.state.bk = this.state.bs & ~this.state.be;
        this.state.bq ^= this.state.bk;
        this.state.bk = this.state.ae & this.state.bk;
        this.state.bk ^= this.state.be;
        this.state.C = this.state.bs & this.state.u;
        // l becomes bs ^ be, and cb adds ae on top; per bit, bs=1, be=0, ae=1 gives l=1 and cb=0.
        this.state.l = this.state.bs ^ this.state.be;
        this.state.cb = this.state.l ^ this.state.ae;
        this.state.bS = this.state.ae & this.state.l;
        this.state.bS ^= this.state.bs;
        this.state.aK ^= this.state.l;
        // ae & l XOR l leaves l & ~ae.
        this.state.bQ = this.state.ae & this.state.l;
        this.state.bQ ^= this.state.l;
        this.state.bo = this.state.ae & ~this.state.l;
        this.state.bn = this.state.ae & this.state.bs;
        this.state.bn ^= this.state.bJ;
        this.state.bJ = this.state.ae & this.state.bs;
        this.state.bJ ^= this.state.l;
        this.state.aW = this.state.be | this.state.bs;
        this.state.bo ^= this.state.aW;
        this.state.aT ^= this.state.aW;
        this.state.aw = this.state.aW & ~this.state.be;
        this.state.aw = this.state.ae & ~this.state.aw;
        this.state.aw ^= this.state.l;
        this.state.l = this.state.bs & this.state.s;
        this.state.aQ = this.state.ae & this.state.bs;
        this.state.ao = this.state.bs & this.state.be;
        // ae & ~ao XOR ao equals ae | ao, because the two terms never share a set bit.
        this.state.aJ = this.state.ae & ~this.state.ao;
        this.state.aJ ^= this.state.ao;
        this.state.by = this.state.be & ~this.state.ao;
        this.state.aD ^= this.state.by;
        this.state.aR = this.state.ae & this.state.ao;
        this.state.z = this.state.ae & this.state.ao;
        this.state.z ^= this.state.bs;
        this.state.ay = this.state.x & ~this.state.bf;
        this.state.ay ^= this.state.aZ;
        // ci was read with its earlier value when aK and av were built above. From this point it
        // holds ci ^ x and is then reshaped through h and p.
        this.state.ci ^= this.state.x;
        this.state.ar = this.state.ci | this.state.h;
        this.state.ar ^= this.state.bW;
        this.state.bW = this.state.ci | this.state.h;
        this.state.bW ^= this.state.ay;
        this.state.bW |= this.state.p;
        this.state.ci &= ~this.state.h;
        this.state.ci ^= this.state.av;
        this.state.ci |= this.state.p;
        this.state.ci ^= this.state.ar;
        this.state.ar = this.state.x & ~this.state.aZ;
        this.state.ar ^= this.state.bf;
        this.state.ar &= ~this.state.h;
        this.state.ar ^= this.state.bX;
        this.state.bW ^= this.state.ar;
        // Bits of the combined term are kept only where N is clear, and then ci is XORed in, so
        // where N=1 the result is ci alone.
        this.state.bW &= ~this.state.N;
        this.state.bW ^= this.state.ci;
        // ac is updated here; every later use of ac in this call, including the many in the block
        // built on M, sees this new value.
        this.state.ac ^= this.state.bW;
        this.state.bW = this.state.ac | this.state.E;
        this.state.ci = this.state.ac & ~this.state.U;
        this.state.ar = this.state.x & ~this.state.aZ;
        this.state.ar &= ~this.state.h;
        this.state.ar ^= this.state.av;
        this.state.bL ^= this.state.ar;
        this.state.bH ^= this.state.bL;
        this.state.Y ^= this.state.bH;
        this.state.bH = this.state.Y | this.state.A;
        this.state.bH ^= this.state.bN;
        this.state.bL = this.state.I & ~this.state.bH;
        this.state.bH &= ~this.state.I;
        this.state.ar = this.state.bv & ~this.state.Y;
        this.state.ar ^= this.state.ba;
        this.state.ar &= ~this.state.I;
        this.state.ar ^= this.state.Y;
        this.state.av = this.state.Y | this.state.aY;
        this.state.av ^= this.state.ag;
        this.state.av = this.state.I & this.state.av;
        // e & ~Y XOR e leaves e & Y; for example, e=1, Y=1 gives 0 and then 1. The plain e & ~Y is
        // recomputed on the next pair of steps because bX is needed again in that form.
        this.state.bX = this.state.e & ~this.state.Y;
        this.state.bX ^= this.state.e;
        this.state.bm ^= this.state.bX;
        this.state.bX = this.state.e & ~this.state.Y;
        this.state.bX ^= this.state.W;
        this.state.bw ^= this.state.bX;
        this.state.av ^= this.state.bX;
        this.state.bX = this.state.Y | this.state.W;
        this.state.bX ^= this.state.aY;
        this.state.bX &= ~this.state.I;
        this.state.bf = this.state.Y | this.state.ag;
        this.state.bf ^= this.state.W;
        this.state.ay = this.state.Y | this.state.bv;
        this.state.ay ^= this.state.W;
        this.state.az = this.state.bv & ~this.state.Y;
        this.state.az ^= this.state.A;
        this.state.az &= this.state.I;
        this.state.ch = this.state.bN & ~this.state.Y;
        this.state.ch ^= this.state.ba;
        this.state.ch &= ~this.state.I;
        // Since ag still holds e & A here, this gives (Y | (e & A)) ^ A, which is XORed into bL
        // before it is masked by I.
        this.state.ag = this.state.Y | this.state.ag;
        this.state.ag ^= this.state.A;
        this.state.bL ^= this.state.ag;
        this.state.ag &= ~this.state.I;
        this.state.ag ^= this.state.Y;
        this.state.ba = this.state.Y | this.state.bv;
        this.state.ba ^= this.state.A;
        // bi takes I & ba before ba is ORed with I; reversing the two would make bi equal I.
        this.state.bi = this.state.I & this.state.ba;
        this.state.ba |= this.state.I;
        this.state.ba ^= this.state.bf;
        this.state.aY = this.state.Y | this.state.aY;
        this.state.aY ^= this.state.bv;
        this.state.bX ^= this.state.aY;
        this.state.bi ^= this.state.aY;
        this.state.bv &= ~this.state.Y;
        this.state.ch ^= this.state.bv;
        this.state.cf ^= this.state.bv;
        this.state.W &= ~this.state.Y;
        this.state.W ^= this.state.bN;
        this.state.W &= ~this.state.I;
        this.state.W ^= this.state.aC;
        this.state.aC &= ~this.state.Y;
        this.state.bH ^= this.state.aC;
        // aZ is narrowed to x & aZ & ~h and then folded into bO, which in turn updates G.
        this.state.aZ = this.state.x & this.state.aZ;
        this.state.aZ &= ~this.state.h;
        this.state.bO ^= this.state.aZ;
        this.state.bO |= this.state.N;
        this.state.bO ^= this.state.B;
        this.state.G ^= this.state.bO;
        // Uses the new G. The block that follows combines G with O, bF, bT, q and i.
        this.state.bO = this.state.q & this.state.G;
        this.state.B = this.state.G & ~this.state.O;
        this.state.aZ = this.state.bF & this.state.B;
        this.state.bV ^= this.state.B;
        this.state.aC = this.state.bT & this.state.bV;
        this.state.bN = this.state.bT & this.state.bV;
        this.state.bv = this.state.bT & ~this.state.bV;
        // bT & ~bV XOR bV equals bT | bV, since the two terms share no bits.
        this.state.bv ^= this.state.bV;
        this.state.B = this.state.bF & this.state.B;
        this.state.aY = this.state.q & ~this.state.G;
        this.state.aY &= this.state.i;
        this.state.bf = this.state.G | this.state.O;
        this.state.bh ^= this.state.bf;
        this.state.aP = this.state.bT & this.state.bh;
        this.state.aM = this.state.bT & ~this.state.bh;
        this.state.aM ^= this.state.bV;
        this.state.bh &= ~this.state.bT;
        // bV is overwritten only after its copies into aC, bN, bv and aM were taken above.
        this.state.bV = this.state.bT & ~this.state.bf;
        this.state.bU = this.state.bF & this.state.bf;
        this.state.bV ^= this.state.bU;
        this.state.bU = this.state.bf ^ this.state.bF;
        this.state.bU &= ~this.state.bT;
        this.state.aO = this.state.bF & ~this.state.bf;
        this.state.aO ^= this.state.O;
        this.state.bN ^= this.state.aO;
        this.state.aO = this.state.bf & ~this.state.O;
        // aO holds (G | O) & ~O, which is G & ~O, so b = (G & ~O) ^ bF. aA and b then take the
        // parts of it outside and inside bT.
        this.state.b = this.state.aO ^ this.state.bF;
        this.state.aA = this.state.bT & ~this.state.b;
        this.state.b = this.state.bT & this.state.b;
        this.state.aZ ^= this.state.aO;
        this.state.bh ^= this.state.aZ;
        this.state.n = this.state.aZ ^ this.state.n;
        this.state.aO = this.state.q & ~this.state.G;
        // q & ~G XOR G equals q | G, so aO ends as i & ~(q | G); per bit, q=0, G=0, i=1 gives
        // aO=1.
        this.state.aO ^= this.state.G;
        this.state.aO = this.state.i & ~this.state.aO;
        this.state.aI = this.state.q & this.state.G;
        this.state.ck = this.state.O & this.state.G;
        this.state.ck = this.state.bF & this.state.ck;
        // cl = G ^ O is read several times below before cl is reused as scratch.
        this.state.cl = this.state.G ^ this.state.O;
        this.state.cm = this.state.bF & ~this.state.cl;
        this.state.am ^= this.state.cl;
        this.state.am ^= this.state.bT;
        this.state.bc ^= this.state.cl;
        this.state.aC ^= this.state.bc;
        this.state.bc = this.state.bF & ~this.state.cl;
        this.state.bc ^= this.state.bf;
        this.state.bc = this.state.bT & this.state.bc;
        this.state.bf = this.state.bF & ~this.state.cl;
        this.state.bf ^= this.state.cl;
        this.state.aA ^= this.state.bf;
        this.state.bf = this.state.O & ~this.state.G;
        this.state.cm ^= this.state.bf;
        this.state.bc ^= this.state.cm;
        this.state.B ^= this.state.bf;
        this.state.bU ^= this.state.B;
        this.state.b ^= this.state.B;
        this.state.aP ^= this.state.B;
        this.state.B = this.state.bF & ~this.state.G;
        this.state.B = this.state.bT & ~this.state.B;
        this.state.B ^= this.state.ck;
        this.state.ck = this.state.i & ~this.state.G;
        // This chain ends by updating d, which many later steps combine with bE, X, aS, P, bY and
        // others. No step before this one reads d.
        this.state.bf = this.state.ai & ~this.state.g;
        this.state.bf = this.state.aa & ~this.state.bf;
        this.state.ai = this.state.g & this.state.ai;
        this.state.ai ^= this.state.aF;
        this.state.bf ^= this.state.ai;
        this.state.aU ^= this.state.bf;
        this.state.d ^= this.state.aU;
        // bR and J are each shaped by d and then gated by bY: for bR the gate keeps bits where the
        // intermediate is clear, for J where it is set.
        this.state.bR &= ~this.state.d;
        this.state.bR ^= this.state.J;
        this.state.bR = this.state.bY & ~this.state.bR;
        this.state.J = this.state.bM & ~this.state.d;
        this.state.J ^= this.state.t;
        this.state.J &= this.state.bY;
        this.state.aU = this.state.X & this.state.d;
        this.state.aU &= ~this.state.aS;
        // bf starts as bE & d. ai keeps X & bE & d outside aS, and bf then narrows to X & bE & d.
        this.state.bf = this.state.bE & this.state.d;
        this.state.ai = this.state.X & this.state.bf;
        this.state.ai &= ~this.state.aS;
        this.state.bf = this.state.X & this.state.bf;
        // bG, r and aE each OR or clear d into the value they carry and XOR in a second field.
        // bG's result is consumed by aE before bG is reused as scratch on the next step.
        this.state.bG |= this.state.d;
        this.state.bG ^= this.state.bt;
        this.state.r |= this.state.d;
        this.state.r ^= this.state.bD;
        this.state.aE &= ~this.state.d;
        this.state.aE ^= this.state.aq;
        this.state.aE = this.state.bY & ~this.state.aE;
        this.state.aE ^= this.state.bG;
        // bG is now bE & ~d, and aq and bD take two copies of X & bG.
        this.state.bG = this.state.bE & ~this.state.d;
        this.state.aq = this.state.X & this.state.bG;
        this.state.bD = this.state.X & this.state.bG;
        this.state.bf ^= this.state.bG;
        this.state.bf &= ~this.state.aS;
        // ORing d back gives bE | d, so bt and bG both become X & (bE | d) before bG has d XORed
        // in.
        this.state.bG |= this.state.d;
        this.state.bt = this.state.X & this.state.bG;
        this.state.bG = this.state.X & this.state.bG;
        this.state.bG ^= this.state.d;
        this.state.aU ^= this.state.bG;
        // bG is reused as d & ~bE. A few steps on, aa = d & ~bG reduces to d & bE.
        this.state.bG = this.state.d & ~this.state.bE;
        this.state.aq ^= this.state.bG;
        this.state.aq = this.state.aS & this.state.aq;
        this.state.aq ^= this.state.d;
        this.state.aq = this.state.P & this.state.aq;
        this.state.aF = this.state.X & ~this.state.bG;
        this.state.g = this.state.bG & ~this.state.aS;
        this.state.aa = this.state.d & ~this.state.bG;
        this.state.cm = this.state.X & ~this.state.aa;
        this.state.cl = this.state.X & ~this.state.bG;
        // X & ~bG XOR bG equals X | bG, and the next step similarly gives cn = aS | cl before P
        // gates it.
        this.state.cl ^= this.state.bG;
        this.state.cn = this.state.aS & ~this.state.cl;
        this.state.cn ^= this.state.cl;
        this.state.cn = this.state.P & this.state.cn;
        this.state.g ^= this.state.cl;
        this.state.an ^= this.state.bG;
        this.state.an = this.state.P & ~this.state.an;
        this.state.an ^= this.state.g;
        this.state.an = this.state.af & ~this.state.an;
        // g = bE | d and bG = bE | d | aS are taken before g is narrowed by X.
        this.state.g = this.state.bE | this.state.d;
        this.state.bG = this.state.g | this.state.aS;
        this.state.g = this.state.X & ~this.state.g;
        this.state.g ^= this.state.bE;
        this.state.cl = this.state.g & ~this.state.aS;
        this.state.cl ^= this.state.bE;
        this.state.cl = this.state.P & ~this.state.cl;
        this.state.co = this.state.X & this.state.d;
        this.state.co ^= this.state.aa;
        // aa must take co ^ aS before co is ORed with aS; otherwise aS would already be folded in.
        this.state.aa = this.state.co ^ this.state.aS;
        this.state.co |= this.state.aS;
        this.state.cp = this.state.X & this.state.d;
        this.state.cp ^= this.state.bE;
        this.state.bG ^= this.state.cp;
        this.state.bG = this.state.P & ~this.state.bG;
        this.state.ah &= ~this.state.d;
        this.state.ah ^= this.state.bP;
        // bP = bE ^ d is reused for cp, aa, cm, aF and bt before bP gets a new value in the block
        // built on M.
        this.state.bP = this.state.bE ^ this.state.d;
        this.state.cp = this.state.X & ~this.state.bP;
        this.state.cp = this.state.aS & this.state.cp;
        this.state.cp ^= this.state.d;
        this.state.cp = this.state.P & ~this.state.cp;
        this.state.cp ^= this.state.aa;
        this.state.aa = this.state.bP & ~this.state.aS;
        this.state.aa ^= this.state.g;
        this.state.aa = this.state.P & this.state.aa;
        this.state.aa ^= this.state.ai;
        this.state.aa = this.state.af & ~this.state.aa;
        this.state.cm ^= this.state.bP;
        this.state.co ^= this.state.cm;
        this.state.aq ^= this.state.co;
        this.state.aF ^= this.state.bP;
        this.state.bG ^= this.state.aF;
        this.state.bG &= this.state.af;
        this.state.bG ^= this.state.cp;
        // K gets its new value. The large block that follows combines K with the temporaries built
        // from bs, be and ae, and with s, u, bC and m.
        this.state.K ^= this.state.bG;
        this.state.bk |= this.state.K;
        this.state.bk ^= this.state.bq;
        this.state.bk &= this.state.bC;
        this.state.aR |= this.state.K;
        this.state.aR ^= this.state.aK;
        // aK = bC & ~((K | cb) ^ z); for instance, K=0, cb=1, z=1 gives 0 inside, so aK copies bC
        // before by is XORed in.
        this.state.aK = this.state.K | this.state.cb;
        this.state.aK ^= this.state.z;
        this.state.aK = this.state.bC & ~this.state.aK;
        this.state.by |= this.state.K;
        this.state.by ^= this.state.aD;
        this.state.aW |= this.state.K;
        this.state.aW ^= this.state.bq;
        this.state.aW = this.state.bC & ~this.state.aW;
        this.state.aW ^= this.state.by;
        this.state.by = this.state.bJ & ~this.state.K;
        this.state.by ^= this.state.aw;
        this.state.aK ^= this.state.by;
        this.state.bx &= ~this.state.K;
        this.state.bx ^= this.state.s;
        this.state.bx |= this.state.bs;
        // by = (K | s) ^ u, kept only where bs is set.
        this.state.by = this.state.K | this.state.s;
        this.state.by ^= this.state.u;
        this.state.by &= this.state.bs;
        this.state.aD |= this.state.K;
        this.state.aD ^= this.state.aJ;
        this.state.aD &= this.state.bC;
        this.state.aJ = this.state.bj & ~this.state.K;
        this.state.aJ ^= this.state.s;
        this.state.bQ |= this.state.K;
        this.state.bQ ^= this.state.cb;
        this.state.bp |= this.state.K;
        this.state.bp ^= this.state.u;
        this.state.l ^= this.state.bp;
        this.state.l = this.state.m & ~this.state.l;
        // cb is rebuilt from K and bK, folded into au and C, and then replaced by the bC-gated aT
        // ^ K term.
        this.state.cb = this.state.K | this.state.bK;
        this.state.cb ^= this.state.bZ;
        this.state.au ^= this.state.cb;
        this.state.au = this.state.m & ~this.state.au;
        this.state.C ^= this.state.cb;
        this.state.cb = this.state.aT ^ this.state.K;
        this.state.cb = this.state.bC & ~this.state.cb;
        this.state.cb ^= this.state.aT;
        this.state.aT = this.state.K | this.state.s;
        this.state.aT ^= this.state.e;
        this.state.bZ = this.state.aT & ~this.state.bs;
        this.state.bZ ^= this.state.e;
        this.state.bZ = this.state.m & this.state.bZ;
        this.state.bx ^= this.state.aT;
        this.state.au ^= this.state.bx;
        // bx takes au & bu before au is ORed with bu; swapping the two steps would make bx equal
        // bu.
        this.state.bx = this.state.au & this.state.bu;
        this.state.au |= this.state.bu;
        this.state.aQ &= this.state.K;
        this.state.aQ = this.state.bC & ~this.state.aQ;
        this.state.aQ ^= this.state.aR;
        this.state.bj &= ~this.state.K;
        this.state.bj ^= this.state.bK;
        this.state.bj |= this.state.bs;
        this.state.bj ^= this.state.aJ;
        this.state.l ^= this.state.bj;
        // Same ordering as for bx and au: bj reads l before l is masked with bu.
        this.state.bj = this.state.bu | this.state.l;
        this.state.l &= this.state.bu;
        // (K | s) ^ s leaves K & ~s. s is then replaced by that value ORed with bs and XORed with
        // bp, so the old s is gone after this point.
        this.state.aJ = this.state.K | this.state.s;
        this.state.aJ ^= this.state.s;
        this.state.s = this.state.aJ | this.state.bs;
        this.state.s ^= this.state.bp;
        this.state.bZ ^= this.state.s;
        this.state.bx ^= this.state.bZ;
        this.state.ab ^= this.state.bx;
        this.state.au ^= this.state.bZ;
        this.state.al ^= this.state.au;
        this.state.by ^= this.state.aJ;
        this.state.by = this.state.m & ~this.state.by;
        this.state.by ^= this.state.C;
        this.state.bj ^= this.state.by;
        this.state.ax ^= this.state.bj;
        this.state.l ^= this.state.by;
        // Reads X with the value it carried into this call. X is reassigned further down, so this
        // step must stay above that.
        this.state.l ^= this.state.X;
        this.state.ao = this.state.K & ~this.state.ao;
        this.state.ao ^= this.state.bJ;
        this.state.bk ^= this.state.ao;
        this.state.bn &= ~this.state.K;
        this.state.bn ^= this.state.bo;
        this.state.bn = this.state.bC & ~this.state.bn;
        this.state.bJ |= this.state.K;
        this.state.bJ ^= this.state.ae;
        this.state.aD ^= this.state.bJ;
        this.state.bS &= ~this.state.K;
        this.state.bS = this.state.bC & ~this.state.bS;
        this.state.bS ^= this.state.bQ;
        this.state.bt ^= this.state.bP;
        this.state.bf ^= this.state.bt;
        this.state.cl ^= this.state.bf;
        this.state.aa ^= this.state.cl;
        this.state.bb ^= this.state.aa;
        this.state.at ^= this.state.bb;
        this.state.at &= ~this.state.c;
        // k & ~bb XOR bb equals k | bb, which is then kept only where A is set.
        this.state.aa = this.state.k & ~this.state.bb;
        this.state.aa ^= this.state.bb;
        this.state.aa &= this.state.A;
        this.state.cl = this.state.k & ~this.state.bb;
        this.state.bf = this.state.I ^ this.state.bb;
        this.state.bt = this.state.k & ~this.state.bf;
        this.state.bQ = this.state.k & this.state.bb;
        this.state.bJ = this.state.A & ~this.state.bb;
        // bo = I | bb is read several times before it is narrowed a few steps on to (I | bb) &
        // ~bb, that is I & ~bb.
        this.state.bo = this.state.I | this.state.bb;
        this.state.at ^= this.state.bo;
        this.state.at &= this.state.A;
        this.state.ao = this.state.bo & ~this.state.c;
        this.state.by = this.state.bo ^ this.state.k;
        this.state.bj = this.state.k & this.state.bo;
        this.state.bt ^= this.state.bo;
        this.state.bt = this.state.c & ~this.state.bt;
        this.state.C = this.state.k & this.state.bo;
        this.state.C ^= this.state.bb;
        this.state.C |= this.state.c;
        this.state.C ^= this.state.by;
        this.state.by = this.state.k & ~this.state.bo;
        this.state.by &= ~this.state.c;
        this.state.bo &= ~this.state.bb;
        this.state.cl ^= this.state.bo;
        this.state.aJ = this.state.c | this.state.cl;
        this.state.R ^= this.state.cl;
        this.state.R &= this.state.A;
        this.state.cl = this.state.bb & this.state.I;
        this.state.cc ^= this.state.cl;
        this.state.cc &= ~this.state.c;
        this.state.cc ^= this.state.bo;
        this.state.bj ^= this.state.cl;
        this.state.bo = this.state.c | this.state.bj;
        this.state.as ^= this.state.cl;
        this.state.au = this.state.as & ~this.state.c;
        this.state.bZ = this.state.c | this.state.as;
        this.state.bZ = this.state.A & ~this.state.bZ;
        this.state.bZ ^= this.state.cc;
        this.state.bZ = this.state.bF & ~this.state.bZ;
        this.state.cc = this.state.as & ~this.state.c;
        this.state.cc ^= this.state.cl;
        this.state.as &= ~this.state.c;
        this.state.as ^= this.state.bj;
        this.state.as &= this.state.A;
        this.state.as ^= this.state.bt;
        this.state.as = this.state.bF & ~this.state.as;
        this.state.bt = this.state.k & this.state.cl;
        this.state.bt ^= this.state.cl;
        this.state.bQ ^= this.state.cl;
        this.state.aJ ^= this.state.bQ;
        this.state.bJ ^= this.state.aJ;
        this.state.as ^= this.state.bJ;
        // N is updated here, after the steps above that read its earlier value. The block built on
        // the new h uses this new N.
        this.state.N ^= this.state.as;
        this.state.cl ^= this.state.k;
        this.state.au ^= this.state.cl;
        this.state.au = this.state.A & ~this.state.au;
        this.state.au ^= this.state.C;
        this.state.C = this.state.cl & ~this.state.c;
        this.state.C ^= this.state.bt;
        this.state.C &= this.state.A;
        this.state.C ^= this.state.cc;
        this.state.C = this.state.bF & ~this.state.C;
        this.state.C ^= this.state.au;
        // bE is updated only here; every earlier read of bE in this call saw the value carried in.
        this.state.bE ^= this.state.C;
        this.state.ao ^= this.state.cl;
        this.state.at ^= this.state.ao;
        this.state.bZ ^= this.state.at;
        this.state.T ^= this.state.bZ;
        this.state.bZ = this.state.bb & ~this.state.I;
        this.state.at = this.state.k & this.state.bZ;
        this.state.at ^= this.state.I;
        this.state.by ^= this.state.at;
        this.state.R ^= this.state.by;
        this.state.R &= this.state.bF;
        this.state.bZ = this.state.k & this.state.bZ;
        this.state.bZ ^= this.state.bf;
        this.state.bo ^= this.state.bZ;
        this.state.aa ^= this.state.bo;
        this.state.R ^= this.state.aa;
        this.state.H ^= this.state.R;
        // X is rebuilt as old X ^ bP ^ aS; per bit, X=1, bP=1, aS=0 gives 0.
        this.state.X = this.state.bP ^ this.state.X;
        this.state.X ^= this.state.aS;
        this.state.cn ^= this.state.X;
        this.state.an ^= this.state.cn;
        // o is updated and immediately used to clear bits of bd before ae is XORed in.
        this.state.o ^= this.state.an;
        this.state.bd &= ~this.state.o;
        this.state.bd ^= this.state.ae;
        // an and aB are both derived from aB with d, and an must read the old aB before aB is
        // reassigned to d & ~aB.
        this.state.an = this.state.d | this.state.aB;
        this.state.an ^= this.state.bA;
        this.state.an = this.state.bY & ~this.state.an;
        this.state.an ^= this.state.r;
        this.state.an &= ~this.state.bz;
        this.state.aB = this.state.d & ~this.state.aB;
        this.state.ce &= ~this.state.d;
        this.state.ce = this.state.bY & ~this.state.ce;
        this.state.ce ^= this.state.ah;
        this.state.ah = this.state.d & ~this.state.ca;
        this.state.ah ^= this.state.bM;
        this.state.ah = this.state.bY & ~this.state.ah;
        this.state.cj &= ~this.state.d;
        this.state.bR ^= this.state.cj;
        this.state.bR |= this.state.bz;
        this.state.bg |= this.state.d;
        this.state.bg ^= this.state.aN;
        this.state.bI ^= this.state.bg;
        this.state.an ^= this.state.bI;
        // Q gets its new value. The steps below use it to clear or set bits in bw, bX, W, bg, bm,
        // az, cf and ar.
        this.state.Q ^= this.state.an;
        this.state.bw &= ~this.state.Q;
        this.state.bw ^= this.state.bH;
        this.state.bw |= this.state.bu;
        this.state.bX &= ~this.state.Q;
        this.state.bX ^= this.state.bL;
        this.state.W |= this.state.Q;
        this.state.W ^= this.state.av;
        this.state.bw ^= this.state.W;
        // h is updated from the bw chain. From here, the new h and N produce several pair
        // combinations.
        this.state.h ^= this.state.bw;
        // W and av both end as h & ~N, because (h | N) & ~N drops every bit that N sets. Likewise,
        // bH = N & ~(h & N) equals an = N & ~h.
        this.state.bw = this.state.h | this.state.N;
        this.state.W = this.state.bw & ~this.state.N;
        this.state.av = this.state.h & ~this.state.N;
        this.state.bL = this.state.h & this.state.N;
        this.state.bH = this.state.N & ~this.state.bL;
        this.state.an = this.state.N & ~this.state.h;
        this.state.bI = this.state.h ^ this.state.N;
        // (Q | ay) ^ ay leaves Q & ~ay.
        this.state.bg = this.state.Q | this.state.ay;
        this.state.bg ^= this.state.ay;
        this.state.bg |= this.state.bu;
        this.state.bg ^= this.state.bX;
        this.state.v ^= this.state.bg;
        this.state.bm &= ~this.state.Q;
        this.state.bm ^= this.state.ag;
        this.state.bm |= this.state.bu;
        this.state.az |= this.state.Q;
        this.state.az ^= this.state.bi;
        this.state.cf |= this.state.Q;
        this.state.cf ^= this.state.ch;
        this.state.cf &= ~this.state.bu;
        this.state.cf ^= this.state.az;
        // af is read here and at several earlier steps with its carried-in value; it is reassigned
        // from a and q near the end of the method.
        this.state.cf ^= this.state.af;
        // az = cf & l and ch = bE & ~(l ^ cf). Both are used again after S and bn are known.
        this.state.az = this.state.cf & this.state.l;
        this.state.ch = this.state.l ^ this.state.cf;
        this.state.ch = this.state.bE & ~this.state.ch;
        this.state.ar &= ~this.state.Q;
        this.state.ar ^= this.state.ba;
        this.state.bm ^= this.state.ar;
        this.state.V ^= this.state.bm;
        // bm keeps V & ~N, ar becomes V | N because V & ~N XOR N adds back exactly the bits of N,
        // and ba gets V & N.
        this.state.bm = this.state.V & ~this.state.N;
        this.state.ar = this.state.V & ~this.state.N;
        this.state.ar ^= this.state.N;
        this.state.ba = this.state.V & this.state.N;
        this.state.cd |= this.state.d;
        this.state.cd ^= this.state.ca;
        this.state.J ^= this.state.cd;
        this.state.bR ^= this.state.J;
        // M gets its new value. The long block that follows pairs M with E, U, ac, bC, ae and o to
        // build the terms later folded into D, ad and Z.
        this.state.M ^= this.state.bR;
        this.state.bR = this.state.E & ~this.state.M;
        this.state.bR |= this.state.ac;
        this.state.J = this.state.E & this.state.M;
        this.state.bB ^= this.state.M;
        this.state.bB &= this.state.ac;
        this.state.cd = this.state.M ^ this.state.bC;
        this.state.cd ^= this.state.o;
        this.state.ca = this.state.ae ^ this.state.M;
        this.state.bi = this.state.bC & ~this.state.ca;
        this.state.ca ^= this.state.bC;
        this.state.ag = this.state.bC & ~this.state.M;
        this.state.ag ^= this.state.M;
        this.state.bg = this.state.o & this.state.M;
        // ay and cj both start as E & ~(U | M). cj is changed later, while ay is consumed by ao
        // before being reused.
        this.state.bX = this.state.U | this.state.M;
        this.state.ay = this.state.E & ~this.state.bX;
        this.state.cj = this.state.E & ~this.state.bX;
        this.state.bM = this.state.bC & ~this.state.M;
        this.state.r = this.state.ae & ~this.state.M;
        this.state.bA = this.state.bC & this.state.r;
        this.state.bA |= this.state.o;
        this.state.cn = this.state.bC & ~this.state.r;
        // bC & r XOR r leaves r & ~bC, here ae & ~M & ~bC.
        this.state.X = this.state.bC & this.state.r;
        this.state.X ^= this.state.r;
        this.state.X &= this.state.o;
        this.state.X |= this.state.E;
        this.state.r |= this.state.M;
        this.state.bP = this.state.r ^ this.state.bC;
        this.state.bP &= this.state.o;
        this.state.bi ^= this.state.r;
        this.state.r = this.state.E & this.state.M;
        this.state.r = this.state.bX ^ this.state.r;
        // R = M ^ (E & U & M), which equals M & ~(E & U): per bit, M=1, E=1, U=1 gives 0, and M=1
        // with either E or U clear gives 1.
        this.state.R = this.state.U & this.state.M;
        this.state.R = this.state.E & this.state.R;
        this.state.R = this.state.M ^ this.state.R;
        this.state.aa = this.state.U ^ this.state.M;
        this.state.bo = this.state.E & this.state.aa;
        this.state.bo = this.state.M ^ this.state.bo;
        // bZ reads bo before bo is ORed with ac; this order keeps bZ = ac & ~bo rather than zero.
        this.state.bZ = this.state.ac & ~this.state.bo;
        this.state.bo |= this.state.ac;
        this.state.bf = this.state.E & ~this.state.aa;
        this.state.by = this.state.bf & ~this.state.ac;
        this.state.bf &= ~this.state.ac;
        this.state.bf ^= this.state.R;
        this.state.R = this.state.U & ~this.state.M;
        this.state.at = this.state.M | this.state.R;
        this.state.ao = this.state.E & this.state.at;
        this.state.aX = this.state.at ^ this.state.aX;
        this.state.at = this.state.E & ~this.state.R;
        this.state.at ^= this.state.aa;
        this.state.ap ^= this.state.R;
        this.state.aa = this.state.ap & ~this.state.ac;
        this.state.aa ^= this.state.at;
        this.state.ap ^= this.state.ac;
        this.state.cj ^= this.state.R;
        this.state.at = this.state.cj & ~this.state.ac;
        this.state.at ^= this.state.r;
        this.state.cj &= ~this.state.ac;
        // r and R both take E & ~R while R still holds U & ~M. R is then extended with bX, ac and
        // aX.
        this.state.r = this.state.E & ~this.state.R;
        this.state.R = this.state.E & ~this.state.R;
        this.state.R ^= this.state.bX;
        this.state.R |= this.state.ac;
        this.state.R ^= this.state.aX;
        // With bX = M & ~U, cl = M & ~bX reduces to M & U, and that value is folded into cg, bo
        // and J.
        this.state.bX = this.state.M & ~this.state.U;
        this.state.cl = this.state.M & ~this.state.bX;
        this.state.cg ^= this.state.cl;
        this.state.bW ^= this.state.cg;
        this.state.bR ^= this.state.cg;
        this.state.bo ^= this.state.cl;
        this.state.J ^= this.state.cl;
        this.state.bZ ^= this.state.J;
        this.state.J |= this.state.ac;
        this.state.ao ^= this.state.bX;
        this.state.by ^= this.state.ao;
        this.state.ao = this.state.E & this.state.bX;
        this.state.ao &= ~this.state.ac;
        this.state.ao ^= this.state.ay;
        this.state.r ^= this.state.bX;
        this.state.cj ^= this.state.r;
        this.state.bB ^= this.state.r;
        // E & ~M XOR M equals E | M, so r ends as ac & ~(E | M) XOR aX.
        this.state.r = this.state.E & ~this.state.M;
        this.state.r ^= this.state.M;
        this.state.r = this.state.ac & ~this.state.r;
        this.state.r ^= this.state.aX;
        // aX, bX and X are reused for combinations of ae and M: aX is ae & M and later M | ae, and
        // bX is M & ~ae.
        this.state.aX = this.state.ae & this.state.M;
        this.state.bX = this.state.bC & this.state.aX;
        this.state.aV ^= this.state.aX;
        this.state.aV &= ~this.state.o;
        this.state.aV ^= this.state.bi;
        this.state.aV &= ~this.state.E;
        this.state.cn ^= this.state.aX;
        this.state.cn &= ~this.state.E;
        this.state.aX = this.state.M | this.state.ae;
        this.state.bM ^= this.state.aX;
        this.state.bM |= this.state.o;
        this.state.bM ^= this.state.ag;
        this.state.bi = this.state.aX | this.state.E;
        this.state.bi = this.state.bX ^ this.state.bi;
        this.state.bi &= ~this.state.w;
        this.state.bX = this.state.M & ~this.state.ae;
        this.state.ay = this.state.bC & ~this.state.bX;
        this.state.ay ^= this.state.aX;
        this.state.cn ^= this.state.ay;
        this.state.cn |= this.state.w;
        this.state.bP ^= this.state.ay;
        this.state.X ^= this.state.bP;
        this.state.bP = this.state.bC & ~this.state.bX;
        this.state.ay = this.state.o & ~this.state.bP;
        this.state.ay = this.state.ag ^ this.state.ay;
        this.state.ay &= ~this.state.E;
        this.state.bP &= ~this.state.o;
        this.state.bP ^= this.state.ca;
        this.state.ay ^= this.state.bP;
        this.state.bi ^= this.state.ay;
        // D is updated from the bi chain; bi is then rebuilt from scratch for its second role.
        this.state.D ^= this.state.bi;
        this.state.bi = this.state.bC & this.state.bX;
        this.state.bi |= this.state.E;
        this.state.bi ^= this.state.bd;
        this.state.bi |= this.state.w;
        this.state.bX = this.state.bC & this.state.bX;
        this.state.bX ^= this.state.ae;
        this.state.bd = this.state.o & ~this.state.bX;
        this.state.bd ^= this.state.ae;
        this.state.bd |= this.state.E;
        this.state.bd ^= this.state.cd;
        this.state.bi ^= this.state.bd;
        this.state.bi ^= this.state.aS;
        this.state.bg ^= this.state.bX;
        this.state.bg &= ~this.state.E;
        this.state.bg ^= this.state.bM;
        this.state.bg |= this.state.w;
        this.state.bg ^= this.state.X;
        // ad is updated and read at once for bg. The following update to Z first needs X rebuilt
        // from bC, M and ae.
        this.state.ad ^= this.state.bg;
        this.state.bg = this.state.V & ~this.state.ad;
        this.state.bg |= this.state.al;
        this.state.X = this.state.bC & ~this.state.M;
        this.state.X ^= this.state.ae;
        this.state.bA ^= this.state.X;
        this.state.aV ^= this.state.bA;
        this.state.cn ^= this.state.aV;
        this.state.Z ^= this.state.cn;
        // cn is reused for H | Z, and cg is XORed into it after f is known.
        this.state.cn = this.state.H | this.state.Z;
        this.state.aN = this.state.d & ~this.state.aN;
        this.state.ah ^= this.state.aN;
        this.state.ah |= this.state.bz;
        this.state.ah ^= this.state.ce;
        // y gets its new value. The following steps gate the temporaries from the block built on G
        // by y and c to update aL, p, t and L.
        this.state.y ^= this.state.ah;
        this.state.aZ = this.state.y & ~this.state.aZ;
        this.state.aZ ^= this.state.b;
        this.state.bv = this.state.y & this.state.bv;
        this.state.bv ^= this.state.am;
        this.state.aC = this.state.y & ~this.state.aC;
        this.state.aC ^= this.state.B;
        this.state.aC |= this.state.c;
        this.state.aC ^= this.state.bv;
        this.state.aL ^= this.state.aC;
        // n here reads the value set earlier in this call from aZ, not the one carried in.
        this.state.n = this.state.y & this.state.n;
        this.state.n ^= this.state.bN;
        this.state.n &= ~this.state.c;
        this.state.bc = this.state.y & this.state.bc;
        this.state.bc ^= this.state.bh;
        this.state.bc |= this.state.c;
        this.state.bh = this.state.y & ~this.state.aA;
        this.state.bh ^= this.state.aA;
        this.state.bh &= ~this.state.c;
        this.state.bh ^= this.state.aZ;
        this.state.p ^= this.state.bh;
        this.state.bh = this.state.p & ~this.state.N;
        this.state.aZ = this.state.bI ^ this.state.p;
        this.state.aO = this.state.y & this.state.aO;
        this.state.aP = this.state.y & ~this.state.aP;
        this.state.aP ^= this.state.aM;
        this.state.bc ^= this.state.aP;
        this.state.t ^= this.state.bc;
        this.state.bV = this.state.y & ~this.state.bV;
        this.state.bV ^= this.state.bU;
        this.state.n ^= this.state.bV;
        // After L is updated, bV, aM and bv all receive the same v | L, and bc and bN the same D &
        // L, since L & ~(L & ~D) reduces to L & D. B and b both equal D | L.
        this.state.L ^= this.state.n;
        this.state.n = this.state.D ^ this.state.L;
        this.state.bV = this.state.v | this.state.L;
        this.state.bU = this.state.L & ~this.state.v;
        this.state.bc = this.state.D & this.state.L;
        this.state.aP = this.state.ab & this.state.bc;
        this.state.aM = this.state.v | this.state.L;
        this.state.aA = this.state.L & ~this.state.D;
        this.state.bN = this.state.L & ~this.state.aA;
        this.state.aC = this.state.ab & this.state.L;
        this.state.bv = this.state.v | this.state.L;
        this.state.B = this.state.D | this.state.L;
        this.state.am = this.state.D & ~this.state.L;
        this.state.b = this.state.L | this.state.am;
        // aH is narrowed by d and bY, merged with aB, ORed with bz and XORed with aE before
        // updating S.
        this.state.aH = this.state.d & ~this.state.aH;
        this.state.aH &= this.state.bY;
        this.state.aH ^= this.state.aB;
        this.state.aH |= this.state.bz;
        this.state.aH ^= this.state.aE;
        this.state.S ^= this.state.aH;
        // Uses the new S. bn combines it with aQ and d, and the block that follows pairs bn, l, cf
        // and bE, gated by bi.
        this.state.bn = this.state.S & ~this.state.bn;
        this.state.bn ^= this.state.aQ;
        this.state.bn ^= this.state.d;
        // aQ = bn | l is read for aH, aE, aB, ah, ce and bA before aQ is reused for l & ~bn.
        this.state.aQ = this.state.bn | this.state.l;
        this.state.aH = this.state.cf & ~this.state.aQ;
        this.state.aE = this.state.aQ & ~this.state.bE;
        this.state.aB = this.state.aQ ^ this.state.cf;
        this.state.aB &= this.state.bE;
        this.state.ah = this.state.cf & this.state.aQ;
        this.state.ah = this.state.bE & ~this.state.ah;
        this.state.ah ^= this.state.cf;
        this.state.ce = this.state.aQ & ~this.state.l;
        this.state.aN = this.state.cf & ~this.state.ce;
        this.state.aN ^= this.state.bn;
        this.state.aN &= this.state.bE;
        this.state.aV = this.state.cf & ~this.state.ce;
        this.state.aH ^= this.state.ce;
        this.state.aH = this.state.bE & ~this.state.aH;
        this.state.ce = this.state.cf & ~this.state.aQ;
        this.state.bA = this.state.cf & this.state.bn;
        this.state.bA ^= this.state.aQ;
        this.state.aQ = this.state.l & ~this.state.bn;
        this.state.X = this.state.cf & ~this.state.bn;
        this.state.X ^= this.state.l;
        this.state.X = this.state.bE & ~this.state.X;
        this.state.bM = this.state.bn & this.state.bE;
        // bX = bn & l, so cd = l & ~bX then reduces to l & ~bn.
        this.state.bX = this.state.bn & this.state.l;
        this.state.bd = this.state.cf & this.state.bX;
        this.state.bd = this.state.bE & ~this.state.bd;
        this.state.cd = this.state.l & ~this.state.bX;
        this.state.ay = this.state.bE & ~this.state.cd;
        this.state.ay ^= this.state.bA;
        this.state.ay = this.state.bi & ~this.state.ay;
        this.state.ce ^= this.state.cd;
        this.state.ce |= this.state.bE;
        this.state.ce ^= this.state.cf;
        this.state.ay ^= this.state.ce;
        // ce is reassigned to bX ^ cf after its earlier value went into ay.
        this.state.ce = this.state.bX ^ this.state.cf;
        this.state.cd = this.state.ce & this.state.bE;
        this.state.cd ^= this.state.l;
        this.state.cd = this.state.bi & this.state.cd;
        this.state.aE ^= this.state.ce;
        this.state.aV ^= this.state.bX;
        this.state.ch ^= this.state.aV;
        this.state.aV = this.state.cf & ~this.state.bn;
        this.state.aB ^= this.state.aV;
        this.state.aB = this.state.bi & ~this.state.aB;
        this.state.aB ^= this.state.ah;
        this.state.ah = this.state.cf & this.state.bn;
        this.state.ah &= this.state.bE;
        this.state.cd ^= this.state.ah;
        this.state.ah = this.state.bi & ~this.state.ah;
        this.state.aV = this.state.bn & ~this.state.l;
        this.state.X ^= this.state.aV;
        this.state.X = this.state.bi & this.state.X;
        this.state.X ^= this.state.ch;
        this.state.aV = this.state.cf & this.state.aV;
        this.state.aV ^= this.state.bX;
        this.state.ch = this.state.bE | this.state.aV;
        this.state.ch = this.state.bi & ~this.state.ch;
        this.state.ch ^= this.state.aE;
        this.state.bM ^= this.state.aV;
        this.state.bM = this.state.bi & ~this.state.bM;
        // aV = bn ^ l is folded into az, then reused twice, as cf & aV and as cf & ~aV.
        this.state.aV = this.state.bn ^ this.state.l;
        this.state.az ^= this.state.aV;
        this.state.bd ^= this.state.az;
        this.state.ah ^= this.state.bd;
        this.state.bd = this.state.cf & this.state.aV;
        this.state.bd ^= this.state.bX;
        this.state.aN ^= this.state.bd;
        this.state.aN ^= this.state.bi;
        this.state.aV = this.state.cf & ~this.state.aV;
        this.state.aV ^= this.state.aQ;
        this.state.aH ^= this.state.aV;
        this.state.bM ^= this.state.aH;
        // aW is gated by S and XORed with bk to update f. The block after f derives many pair
        // terms of f, Z and H.
        this.state.aW &= this.state.S;
        this.state.aW ^= this.state.bk;
        this.state.f ^= this.state.aW;
        this.state.aW = this.state.f & ~this.state.H;
        this.state.bk = this.state.H | this.state.f;
        // aV and aQ start as the same H | (f ^ Z); the XOR with aH turns aQ into H & ~(f ^ Z).
        this.state.aH = this.state.f ^ this.state.Z;
        this.state.aV = this.state.H | this.state.aH;
        this.state.aQ = this.state.H | this.state.aH;
        this.state.aQ ^= this.state.aH;
        this.state.bd = this.state.aH ^ this.state.H;
        this.state.aW ^= this.state.aH;
        // aH is now Z & ~f, and (aH & ~H) ^ aH gives bX = aH & H.
        this.state.aH = this.state.Z & ~this.state.f;
        this.state.bX = this.state.aH & ~this.state.H;
        this.state.bX ^= this.state.aH;
        this.state.az = this.state.f & ~this.state.Z;
        this.state.aE = this.state.az & ~this.state.H;
        this.state.ce = this.state.f & this.state.Z;
        // bA = Z & ~(f & Z) equals Z & ~f, the same as aH above. It feeds bP, ca, ag and C before
        // being reset.
        this.state.bA = this.state.Z & ~this.state.ce;
        this.state.bP = this.state.H | this.state.bA;
        this.state.bP ^= this.state.ce;
        this.state.ca = this.state.H | this.state.bA;
        this.state.ca ^= this.state.bA;
        this.state.ag = this.state.H | this.state.bA;
        this.state.ag ^= this.state.f;
        this.state.aX = this.state.ce ^ this.state.H;
        this.state.cl = this.state.ce & ~this.state.H;
        this.state.cg = this.state.Z | this.state.f;
        this.state.C = this.state.cg & ~this.state.H;
        this.state.C ^= this.state.bA;
        // (H | cg) ^ cg leaves H & ~cg, where cg is Z | f.
        this.state.bA = this.state.H | this.state.cg;
        this.state.bA ^= this.state.cg;
        this.state.au = this.state.cg & ~this.state.H;
        this.state.au ^= this.state.ce;
        this.state.cn ^= this.state.cg;
        // cg & ~Z reduces to f & ~Z, equal to az at this point; both bt and the rebuilt cc start
        // from it.
        this.state.cc = this.state.cg & ~this.state.Z;
        this.state.bt = this.state.H | this.state.cc;
        this.state.bt ^= this.state.Z;
        this.state.cc = this.state.H | this.state.cc;
        this.state.cc ^= this.state.az;
        this.state.aV ^= this.state.cg;
        this.state.az = this.state.f & ~this.state.H;
        this.state.az ^= this.state.cg;
        this.state.cg = this.state.f & ~this.state.H;
        this.state.cg ^= this.state.aH;
        // cb and aD are gated by the new S and update x and bl. This is the second change to x in
        // the method, so the steps before it saw the value x got earlier in the call.
        this.state.cb &= this.state.S;
        this.state.cb ^= this.state.bS;
        this.state.x ^= this.state.cb;
        this.state.aD = this.state.S & ~this.state.aD;
        this.state.aD ^= this.state.aK;
        this.state.bl ^= this.state.aD;
        // aK = bl & ~(bl & ~bE) reduces to bl & bE, the same as cb, and aH = (bE & ~bl) | bl
        // equals bE | bl, the same as as.
        this.state.aD = this.state.bl & ~this.state.bE;
        this.state.aK = this.state.bl & ~this.state.aD;
        this.state.cb = this.state.bl & this.state.bE;
        this.state.bS = this.state.bE & ~this.state.bl;
        this.state.aH = this.state.bS | this.state.bl;
        this.state.as = this.state.bE | this.state.bl;
        this.state.bJ = this.state.aL & this.state.bl;
        // aS is rebuilt only now, after all the steps above have read its carried-in value, and it
        // then updates a.
        this.state.aS = this.state.d & ~this.state.aS;
        this.state.aS ^= this.state.bD;
        this.state.aS = this.state.P & ~this.state.aS;
        this.state.aS ^= this.state.aU;
        this.state.aS &= this.state.af;
        this.state.aS ^= this.state.aq;
        // a gets its new value. The final block mixes it with G, q, i, y and ak into at, ao, br
        // and several scratch fields.
        this.state.a ^= this.state.aS;
        this.state.at = this.state.a | this.state.at;
        this.state.at ^= this.state.ap;
        this.state.ao = this.state.a | this.state.ao;
        this.state.ao = this.state.bR ^ this.state.ao;
        this.state.by &= ~this.state.a;
        this.state.by = this.state.bW ^ this.state.by;
        // by is kept only where ak is set and combined with R to update br.
        this.state.by &= this.state.ak;
        this.state.R = this.state.a | this.state.R;
        this.state.R ^= this.state.cj;
        this.state.by = this.state.R ^ this.state.by;
        this.state.br = this.state.by ^ this.state.br;
        // by = a & ~G, so G | by is G | a and R becomes (q & (G | a)) ^ a; per bit, a=1, G=0, q=1
        // gives R=0.
        this.state.by = this.state.a & ~this.state.G;
        this.state.R = this.state.G | this.state.by;
        this.state.R = this.state.q & this.state.R;
        this.state.R ^= this.state.a;
        this.state.aY = this.state.R ^ this.state.aY;
        this.state.aY &= this.state.y;
        this.state.cj = this.state.q & this.state.by;
        this.state.bW = this.state.i & ~this.state.by;
        this.state.bR = this.state.q & this.state.by;
        // q & by XOR by leaves by & ~q.
        this.state.bR ^= this.state.by;
        this.state.bo &= ~this.state.a;
        this.state.bo ^= this.state.ci;
        this.state.bo = this.state.ak & ~this.state.bo;
        this.state.ci = this.state.a | this.state.G;
        this.state.by = this.state.q & ~this.state.ci;
        this.state.ck ^= this.state.by;
        this.state.aO ^= this.state.ck;
        this.state.aO = this.state.ak & ~this.state.aO;
        this.state.bO ^= this.state.ci;
        this.state.bO = this.state.i & ~this.state.bO;
        this.state.ci ^= this.state.q;
        this.state.ci = this.state.i & ~this.state.ci;
        // ck = G & ~a and ap = G & ~ck, which reduces to G & a; aI takes that value before ck is
        // changed further.
        this.state.ck = this.state.G & ~this.state.a;
        this.state.ap = this.state.G & ~this.state.ck;
        this.state.aI ^= this.state.ap;
        this.state.aS = this.state.q & this.state.ck;
        this.state.ck ^= this.state.q;
        this.state.aq = this.state.ck & ~this.state.i;
        this.state.aq = this.state.y & ~this.state.aq;
        this.state.bW ^= this.state.ck;
        this.state.ck &= ~this.state.i;
        this.state.ck = this.state.by ^ this.state.ck;
        this.state.ck &= this.state.y;
        // q & a XOR a leaves a & ~q, replacing the value of af read much earlier.
        this.state.af = this.state.q & this.state.a;
        this.state.af ^= this.state.a;
        // aU = a ^ G; bD adds q, is masked by i and is XORed with R as the last step. Per bit,
        // a=1, G=1, q=1, i=1, R=0 gives bD=1.
        this.state.aU = this.state.a ^ this.state.G;
        this.state.bD = this.state.aU ^ this.state.q;
        this.state.bD &= this.state.i;
        this.state.bD ^= this.state.R;
    }

}
